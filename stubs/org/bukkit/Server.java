// Stand-in for a Minecraft server: loads the plug-in, runs a main thread of 20 ticks a second,
// hands on events and commands, and reads console lines.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;

public class Server {
    public final JavaPlugin plugin;
    private final Map<String, Player> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor();

    public Server(File root) throws Exception {
        Bukkit.server = this;
        plugin = sync(() -> JavaPlugin.load(this, root));
    }

    public <T> T sync(Callable<T> task) throws Exception {
        return main.submit(task).get();
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public Scoreboard getNewScoreboard() {
        return new Scoreboard();
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        // Returns nothing and ignores the plug-in argument, whereas Bukkit's scheduler returns a
        // BukkitTask that can be cancelled.
        main.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS);
    }

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        // Runs on the common fork-join pool and returns nothing, whereas Bukkit returns a
        // BukkitTask.
        CompletableFuture.runAsync(task);
    }

    private void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method m : listener.getClass().getMethods()) {
                if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
                    m.invoke(listener, event);
                }
            }
        }
    }

    public Player join(String name) throws Exception {
        return sync(() -> {
            Player player = new Player(name);
            players.put(name, player);
            callEvent(new PlayerJoinEvent(player));
            return player;
        });
    }

    public void quit(String name) throws Exception {
        sync(() -> {
            callEvent(new PlayerQuitEvent(players.get(name)));
            return players.remove(name);
        });
    }

    public void command(CommandSender sender, String line) throws Exception {
        String[] w = line.trim().replaceFirst("^/", "").split(" ");
        Command c = plugin.getCommand(w[0]);
        // The executor's result is ignored, whereas Bukkit sends the command's usage text to the
        // sender when it returns false.
        sync(() -> c.executor.onCommand(sender, c, w[0], Arrays.copyOfRange(w, 1, w.length)));
    }

    public List<String> tab(CommandSender sender, String line) throws Exception {
        String[] w = line.replaceFirst("^/", "").split(" ", -1);
        Command c = plugin.getCommand(w[0]);
        return sync(() -> c.completer.onTabComplete(sender, c, w[0], Arrays.copyOfRange(w, 1, w.length)));
    }

    public List<String> board(String name) throws Exception {
        return sync(() -> players.get(name).getScoreboard().sidebar());
    }

    public void stop() throws Exception {
        sync(() -> {
            plugin.onDisable();
            return null;
        });
        main.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server(new File("."));
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop"); ) {
            String[] w = line.split(" ", 3);
            Player player = server.players.get(w[0]);
            Player named = server.players.get(w.length > 1 ? w[1] : "");
            try {
                switch (w[0]) {
                    case "join" -> server.join(w[1]);
                    case "quit" -> server.quit(w[1]);
                    case "op" -> named.op = true;
                    case "tab" -> System.out.println(server.tab(named, w[2]));
                    case "board" -> server.board(w[1]).forEach(l -> System.out.println(l.replaceAll("§.", "")));
                    default -> server.command(player != null ? player : System.out::println,
                            player != null ? line.substring(w[0].length()) : line);
                }
            } catch (Exception e) {
                System.out.println("Error: " + e);
            }
        }
        server.stop();
    }
}
