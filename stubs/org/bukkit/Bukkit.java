// Paper server stand-in: loads the plugin and takes typed lines.
package org.bukkit;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {

    private static PluginManager pluginManager;
    private static Map<String, Player> players;
    private static JavaPlugin plugin;

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public static void main(String[] args) throws Exception {

        enable();

        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            type(in.nextLine());
        }

        plugin.onDisable();
    }

    public static void enable() throws Exception {

        pluginManager = new PluginManager();
        players = new LinkedHashMap<>();

        Map<String, Map<String, ?>> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));

        plugin = (JavaPlugin) Class.forName("" + description.get("main")).getConstructor().newInstance();
        plugin.init("" + description.get("name"), description.get("commands").keySet());
        plugin.onEnable();
    }

    /**
     * Not part of Bukkit: 'op name' grants op, 'name: text' acts as that player, any other line
     * acts as an op console, and text after / runs a command.
     */
    public static void type(String line) throws Exception {

        if (line.startsWith("op ")) {
            players.computeIfAbsent(line.substring(3), Player::new).setOp(true);
            return;
        }

        String[] parts = line.split(": ", 2);
        String text = parts[parts.length - 1];
        CommandSender sender = parts.length == 1
                ? new CommandSender("CONSOLE", true)
                : players.computeIfAbsent(parts[0], Player::new);

        if (text.startsWith("/")) {

            String[] words = text.substring(1).split(" ");

            try {
                plugin.getCommand(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            } catch (Exception e) {
                sender.sendMessage("An internal error occurred while attempting to perform this command");
            }
        } else if (sender instanceof Player player) {

            AsyncChatEvent event = new AsyncChatEvent(player, Component.text(text));

            pluginManager.callEvent(event);

            // Sends to every online player, whereas Paper delivers to the event's viewers set.
            if (!event.isCancelled()) {
                players.values().forEach(viewer -> viewer.sendMessage(LegacyComponentSerializer.legacySection()
                        .serialize(event.renderer().render(player, Component.text(player.getName()), event.message(), viewer))));
            }
        }
    }
}
