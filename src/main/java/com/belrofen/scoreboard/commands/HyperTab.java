package com.belrofen.scoreboard.commands;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Offers the subcommands that HyperCommand accepts, keeping those that start with what is typed.
 */
public class HyperTab implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        // /hyper <scoreboard|version>, /hyper scoreboard <reload>
        List<String> options = args.length == 1 ? List.of("scoreboard", "version")
                : args.length == 2 && args[0].equalsIgnoreCase("scoreboard") ? List.of("reload") : List.of();

        String typed = args[args.length - 1].toLowerCase();
        return options.stream().filter(o -> o.startsWith(typed)).collect(Collectors.toList());
    }
}
