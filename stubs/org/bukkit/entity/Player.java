// Stand-in for the Bukkit API: an online player, who has every permission once op.
package org.bukkit.entity;

import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements CommandSender {
    public final List<String> messages = new CopyOnWriteArrayList<>();
    public volatile boolean op;
    private final String name;
    private Scoreboard scoreboard;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only op counts here; in Bukkit a non-op still has permissions whose default is true.
        return op;
    }
}
