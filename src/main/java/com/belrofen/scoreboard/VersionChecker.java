/*
 * Compares the plugin's declared version with a version string read over the network, off the main
 * thread. checkVersion records the result on the plugin and logs a warning when the two differ.
 * checkVersionForPlayer reports the result to a command sender instead. Both treat any difference,
 * compared case-insensitively, as an update being available.
 */
package com.belrofen.scoreboard;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class VersionChecker {

    private final BelrofenScoreboard plugin;
    /**
     * The system property hyper.resourceURL overrides the default location.
     */
    private final String resourceURL = System.getProperty("hyper.resourceURL", "https://releases.example/scoreboard/releases/tag/Plugin");

    public VersionChecker(BelrofenScoreboard plugin) {
        this.plugin = plugin;
    }

    public void checkVersion() {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try {
                String latest = fetchLatestVersion();
                String current = plugin.getDescription().getVersion();

                if (!latest.equalsIgnoreCase(current)) {
                    plugin.setUpdateAvailable(true, latest);
                    plugin.getLogger().warning("A new version is available: " + latest);
                } else {
                    plugin.setUpdateAvailable(false, current);
                }

            } catch (Exception e) {
                // Any failure, including a network error or an empty response, leaves the plugin's
                // update fields unchanged.
                plugin.getLogger().warning("Could not check for updates.");
            }
        });
    }

    public void checkVersionForPlayer(CommandSender sender) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try {
                String latest = fetchLatestVersion();
                String current = plugin.getDescription().getVersion();

                if (!latest.equalsIgnoreCase(current)) {
                    sender.sendMessage(ChatColor.YELLOW + "A new version is available: " +
                            ChatColor.GREEN + latest);
                } else {
                    sender.sendMessage(ChatColor.GREEN + "You are running the latest version.");
                }

            } catch (Exception e) {
                sender.sendMessage(ChatColor.RED + "Could not check for updates.");
            }
        });
    }

    private String fetchLatestVersion() throws Exception {
        URL url = new URL(resourceURL);
        try (InputStream input = url.openStream();
             Scanner scanner = new Scanner(input)) {
            // Only the first whitespace-delimited token of the response is used as the version; an
            // empty body makes next throw, and the callers catch that.
            return scanner.next();
        }
    }
}
