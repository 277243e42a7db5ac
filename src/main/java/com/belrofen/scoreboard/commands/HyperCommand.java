/*
 * Handles the hyper command by matching the argument count and words case-insensitively. No
 * arguments lists the subcommands. version prints the running version and then starts an async
 * update check for the sender. scoreboard reload rereads the config and rebuilds every online
 * player's board. Anything else gets an error message, and every branch returns true so the server
 * never prints the usage text.
 */
package com.belrofen.scoreboard.commands;

import com.belrofen.scoreboard.BelrofenScoreboard;
import com.belrofen.scoreboard.VersionChecker;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HyperCommand implements CommandExecutor {

    private final BelrofenScoreboard plugin;

    public HyperCommand(BelrofenScoreboard plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Base command: /hyper
        if (args.length == 0) {
            sender.sendMessage(ChatColor.AQUA + "Hyper Scoreboard Commands:");
            sender.sendMessage(ChatColor.GRAY + "/hyper scoreboard reload");
            sender.sendMessage(ChatColor.GRAY + "/hyper version");
            return true;
        }

        // /hyper version
        if (args.length == 1 && args[0].equalsIgnoreCase("version")) {
            sender.sendMessage(ChatColor.AQUA + "Hyper Scoreboard");
            sender.sendMessage(ChatColor.GRAY + "Current version: " + ChatColor.WHITE + plugin.getDescription().getVersion());

            // Check for updates async
            new VersionChecker(plugin).checkVersionForPlayer(sender);
            return true;
        }

        // /hyper scoreboard reload
        if (args.length == 2 && args[0].equalsIgnoreCase("scoreboard") && args[1].equalsIgnoreCase("reload")) {

            // Only players are checked for the permission, so the console and other non-player
            // senders can always reload.
            if (sender instanceof Player && !sender.hasPermission("hyper.scoreboard")) {
                sender.sendMessage(ChatColor.RED + "You do not have permission.");
                return true;
            }

            plugin.reloadConfig();
            // apply builds a fresh board per player and replaces the stored one, so a new title
            // and line count take effect at once, unlike with the per-second update.
            plugin.getServer().getOnlinePlayers().forEach(p ->
                    plugin.getScoreboardManager().apply(p)
            );

            sender.sendMessage(ChatColor.GREEN + "Hyper scoreboard reloaded!");
            return true;
        }

        sender.sendMessage(ChatColor.RED + "Unknown command.");
        return true;
    }
}
