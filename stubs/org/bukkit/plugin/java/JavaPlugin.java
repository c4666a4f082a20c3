// Paper API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private final Map<String, Command> commands = new HashMap<>();

    private File file;
    private Logger logger;
    private FileConfiguration config;

    public void init(String name, Set<String> commandNames) {

        file = new File("plugins/" + name, "config.yml");

        logger = new Logger(name, null) {
            public void info(String message) {
                System.out.println("[" + name + "] " + message);
            }
        };

        commandNames.forEach(command -> commands.put(command, new Command(command)));
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

    public void saveDefaultConfig() {

        file.getParentFile().mkdirs();

        try {
            if (!file.exists()) {
                Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {

        if (config == null) {
            reloadConfig();
        }

        return config;
    }

    public void reloadConfig() {

        try {
            // Throws when the file is missing and sets no defaults, unlike Bukkit, which loads an
            // empty config backed by the bundled config.yml.
            config = new FileConfiguration(new Yaml().load(Files.readString(file.toPath())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public Logger getLogger() {
        return logger;
    }
}
