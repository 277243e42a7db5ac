// Stand-in for the Bukkit API: a plug-in, with its description and config folded in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Map<String, Command> commands = new HashMap<>();
    private Map<String, Object> description;
    private Map<String, Object> config;
    private Server server;
    private File configFile;

    /** Creates the class that plugin.yml names, with the data folder root/plugins/NAME, and enables it. */
    public static JavaPlugin load(Server server, File root) throws Exception {
        ClassLoader loader = JavaPlugin.class.getClassLoader();
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.description = description;
        plugin.configFile = new File(root, "plugins/" + description.get("name") + "/config.yml");
        ((Map<String, ?>) description.get("commands")).keySet().forEach(n -> plugin.commands.put(n, new Command()));
        plugin.onEnable();
        return plugin;
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return Logger.getLogger((String) description.get("name"));
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public JavaPlugin getDescription() {
        return this;
    }

    public String getVersion() {
        return (String) description.get("version");
    }

    public void saveDefaultConfig() {
        try {
            if (!configFile.exists()) {
                configFile.getParentFile().mkdirs();
                Files.copy(JavaPlugin.class.getResourceAsStream("/config.yml"), configFile.toPath());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void reloadConfig() {
        try {
            // A missing file throws here, whereas Bukkit's reloadConfig loads an empty
            // configuration instead.
            config = new Yaml().load(Files.readString(configFile.toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public JavaPlugin getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return this;
    }

    public String getString(String path) {
        return (String) config.get(path);
    }

    public List<String> getStringList(String path) {
        // An absent key gives an empty list, whereas Bukkit would first fall back to the defaults
        // from the jar's config.yml.
        return (List<String>) config.getOrDefault(path, List.of());
    }
}
