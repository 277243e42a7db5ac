// Stand-in for the Bukkit API.
package org.bukkit.scoreboard;

import java.util.*;

public class Team {
    final Set<String> entries = new HashSet<>();
    String prefix;

    /**
     * Other teams keep the entry here, unlike Bukkit.
     */
    public void addEntry(String entry) {
        entries.add(entry);
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
