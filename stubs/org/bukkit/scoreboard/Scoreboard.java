// Stand-in for the Bukkit API: a board with one objective, whose sidebar can be read back.
package org.bukkit.scoreboard;

import java.util.*;

public class Scoreboard {
    private final Map<String, Team> teams = new HashMap<>();
    private Objective objective;

    public Objective registerNewObjective(String name, String criteria) {
        return objective = new Objective();
    }

    public Team registerNewTeam(String name) {
        Team team = new Team();
        teams.put(name, team);
        return team;
    }

    public Team getTeam(String name) {
        return teams.get(name);
    }

    /** The title, then each line from the top: team prefix + entry, highest score first. */
    public List<String> sidebar() {
        List<String> lines = new ArrayList<>();
        if (objective != null && objective.slot == DisplaySlot.SIDEBAR) {
            lines.add(objective.displayName);
            objective.scores.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                    .forEach(e -> teams.values().stream().filter(t -> t.entries.contains(e.getKey()))
                            .forEach(t -> lines.add(t.prefix + e.getKey())));
        }
        return lines;
    }
}
