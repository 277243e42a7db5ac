// Stand-in for the Bukkit API's colour codes.
package org.bukkit;

public enum ChatColor {
    GRAY, GREEN, AQUA, RED, YELLOW, WHITE;

    @Override
    public String toString() {
        return "§" + "7abcef".charAt(ordinal());
    }

    public static String translateAlternateColorCodes(char alt, String text) {
        // Code letter keeps case; Bukkit lowercases.
        return text.replaceAll("\\Q" + alt + "\\E(?=(?i)[0-9a-fk-orx])", "§");
    }
}
