// Stand-in for the Bukkit API.
package org.bukkit.scoreboard;

import java.util.*;

public class Objective {
    final Map<String, Integer> scores = new HashMap<>();
    DisplaySlot slot;
    String displayName;

    /**
     * Score here only sets; Bukkit's top-level Score also reads back.
     */
    public interface Score {
        void setScore(int score);
    }

    public void setDisplaySlot(DisplaySlot slot) {
        this.slot = slot;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Score getScore(String entry) {
        return score -> scores.put(entry, score);
    }
}
