/*
 * Plugin entry point that wires the sidebar scoreboard together on enable. It creates the shared
 * ScoreboardManager and hooks the join and quit events and the hyper command to it. It then starts
 * the once-per-second refresh loop and launches an asynchronous update check, whose outcome is
 * stored here through setUpdateAvailable.
 */
package com.belrofen.scoreboard;

import com.belrofen.scoreboard.commands.HyperCommand;
import com.belrofen.scoreboard.commands.HyperTab;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BelrofenScoreboard extends JavaPlugin {

    private ScoreboardManager scoreboardManager;

    private boolean updateAvailable = false;
    private String latestVersion = "";

    @Override
    public void onEnable() {
        saveDefaultConfig();

        // Created before the listener, command and refresh loop, all of which reach it through
        // getScoreboardManager.
        scoreboardManager = new ScoreboardManager(this);

        // Register listeners
        Bukkit.getPluginManager().registerEvents(new PlayerListener(this), this);

        // Register /hyper command
        getCommand("hyper").setExecutor(new HyperCommand(this));
        getCommand("hyper").setTabCompleter(new HyperTab());

        // Start scoreboard updating loop
        scoreboardManager.startUpdating();

        // Check for new versions
        new VersionChecker(this).checkVersion();

        getLogger().info("Hyper Scoreboard enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("Hyper Scoreboard disabled!");
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    /**
     * Called by VersionChecker from its async task; latest holds the fetched version when it
     * differs, otherwise the running one.
     */
    public void setUpdateAvailable(boolean available, String latest) {
        this.updateAvailable = available;
        this.latestVersion = latest;
    }
}
