/*
 * Builds and refreshes one private sidebar per player from the configured title and lines,
 * expanding PlaceholderAPI placeholders and & colour codes. apply creates the board and records it
 * in boards. The repeating task from startUpdating then only rewrites team prefixes each second,
 * falling back to apply for players without a stored board. remove forgets the board.
 */
package com.belrofen.scoreboard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class ScoreboardManager {

    private final BelrofenScoreboard plugin;
    private final Map<Player, Scoreboard> boards = new HashMap<>();

    public ScoreboardManager(BelrofenScoreboard plugin) {
        this.plugin = plugin;
    }

    public void apply(Player player) {
        Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
        Objective obj = board.registerNewObjective("hyper", "dummy");
        obj.setDisplaySlot(DisplaySlot.SIDEBAR);
        obj.setDisplayName(color(plugin.getConfig().getString("title")));

        List<String> lines = plugin.getConfig().getStringList("lines");
        // Scores count down from the line count, so with three lines the first gets 3 and the last
        // gets 1, which keeps config order from top to bottom in the sidebar.
        int index = lines.size();

        for (String raw : lines) {
            String line = color(PlaceholderAPI.setPlaceholders(player, raw));
            // The entry is derived from the index so that every line has a distinct entry, while
            // the shown text is carried by the team prefix; two config lines with the same text
            // therefore still occupy separate rows.
            String entry = "§" + (char) (0xE000 + index);

            Team team = board.registerNewTeam("line" + index);
            team.addEntry(entry);
            team.setPrefix(line);

            obj.getScore(entry).setScore(index);
            index--;
        }

        player.setScoreboard(board);
        boards.put(player, board);
    }

    public void startUpdating() {
        new BukkitRunnable() {
            public void run() {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    update(p);
                }
            }
        }.runTaskTimer(plugin, 20L, 20L);
    }

    private void update(Player player) {
        Scoreboard board = boards.get(player);
        if (board == null) {
            apply(player);
            return;
        }

        List<String> lines = plugin.getConfig().getStringList("lines");
        int index = lines.size();

        for (String raw : lines) {
            String line = color(PlaceholderAPI.setPlaceholders(player, raw));
            // Teams are found with the same countdown naming that apply uses, and a team absent
            // from the stored board is skipped until apply rebuilds the board, for example on
            // reload.
            Team team = board.getTeam("line" + index);

            if (team != null) {
                team.setPrefix(line);
            }
            index--;
        }
    }

    public void remove(Player player) {
        boards.remove(player);
        player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
    }

    private String color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }
}
