/*
 * Passes player connection events to ScoreboardManager: a join gives the player a freshly built
 * sidebar, and a quit drops the stored board and resets the player to an empty scoreboard.
 */
package com.belrofen.scoreboard;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {

    private final BelrofenScoreboard plugin;

    public PlayerListener(BelrofenScoreboard plugin) {
        this.plugin = plugin;
        System.out.println("[DEBUG] PlayerListener LOADED");
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        System.out.println("[DEBUG] PlayerJoinEvent FIRED for " + e.getPlayer().getName());
        // A player missed here would still get a board from the refresh loop, which calls apply
        // when no board is stored.
        plugin.getScoreboardManager().apply(e.getPlayer());
        System.out.println("[DEBUG] apply() CALLED for " + e.getPlayer().getName());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        plugin.getScoreboardManager().remove(e.getPlayer());
        System.out.println("[DEBUG] remove() CALLED for " + e.getPlayer().getName());
    }
}
