/*
 * Plugin entry point that is both the /drkchat command executor and a chat listener. Each chat
 * message passes, in order, a global mute gate, a per-player cooldown, a repeat-message check and
 * a slowmode gate. The first gate that rejects cancels the event and tells the sender why. A
 * message that passes every gate is rendered as the configured format with the player's name and
 * plain message text substituted. The subcommands set the mute flag and slowmode seconds that the
 * chat handler reads, and reload the config it reads on each message.
 */
package com.cyravel.drkchat;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.util.HashMap;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class DRKChat extends JavaPlugin implements Listener {

    /**
     * Time in milliseconds at which each player's message last passed the cooldown check, keyed by
     * UUID.
     */
    private final HashMap<UUID, Long> cooldown = new HashMap<>();
    /**
     * Last message text the anti-spam check accepted per player, compared case-insensitively
     * against the next one.
     */
    private final HashMap<UUID, String> lastMessage = new HashMap<>();
    /**
     * Time in milliseconds of each player's last message that got through every check; only
     * slowmode reads it.
     */
    private final HashMap<UUID, Long> lastChat = new HashMap<>();

    /**
     * Global mute flag set by the mute and unmute subcommands; players with drkchat.mute.bypass
     * ignore it.
     */
    private boolean muted = false;
    /**
     * Slowmode interval in seconds; any value of 0 or below turns slowmode off because the check
     * needs slowmode > 0.
     */
    private int slowmode = 0;

    @Override
    public void onEnable() {

        // Writes the bundled config.yml only if none exists yet, so the getConfig lookups below
        // can find the chat keys.
        saveDefaultConfig();

        getCommand("drkchat").setExecutor(this);

        Bukkit.getPluginManager().registerEvents(this, this);

        getLogger().info("DRK Chat v1.0.0 enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("DRK Chat disabled!");
    }

    @EventHandler
    public void onChat(AsyncChatEvent event) {

        Player player = event.getPlayer();

        String message =
                PlainTextComponentSerializer.plainText()
                        .serialize(event.message());

        // The mute check runs first, so a muted message leaves the cooldown, anti-spam and
        // slowmode state untouched.
        if (muted && !player.hasPermission("drkchat.mute.bypass")) {
            event.setCancelled(true);
            player.sendMessage(color("&cChat is currently muted!"));
            return;
        }

        // Read from config on every message, so a reload takes effect on the next chat line.
        int time =
                getConfig().getInt("chat.cooldown", 3);

        if (!player.hasPermission("drkchat.bypass.cooldown")) {

            if (cooldown.containsKey(player.getUniqueId())) {

                long last =
                        cooldown.get(player.getUniqueId());

                // Remaining time = last accepted time + cooldown - now; for example, last at
                // 10000, cooldown 3 and now 11500 give 1500 ms.
                long remaining =
                        (last + (time * 1000L))
                                - System.currentTimeMillis();

                if (remaining > 0) {

                    event.setCancelled(true);

                    // Integer division truncates, so 1500 ms remaining shows as "1s" and anything
                    // under 1000 ms shows as "0s".
                    player.sendMessage(
                            color("&cWait &e"
                                    + (remaining / 1000)
                                    + "s &cbefore chatting."));

                    return;
                }
            }

            // Stored before anti-spam and slowmode run, so a message they later reject still
            // restarts this player's cooldown.
            cooldown.put(
                    player.getUniqueId(),
                    System.currentTimeMillis());
        }

        if (getConfig().getBoolean("chat.anti-spam", true)
                && !player.hasPermission("drkchat.bypass.spam")) {

            // With no stored entry the map returns null and equalsIgnoreCase(null) is false, so a
            // player's first message passes this check.
            if (message.equalsIgnoreCase(
                    lastMessage.get(player.getUniqueId()))) {

                event.setCancelled(true);

                player.sendMessage(
                        color("&cDon't repeat messages!"));

                return;
            }

            // Only a non-repeated message is stored, so the next message is compared with the last
            // accepted one.
            lastMessage.put(
                    player.getUniqueId(),
                    message);
        }

        // A player with no lastChat entry defaults to 0, so their first message passes; with
        // slowmode 5, last at 20000 and now 23000, the 3000 ms elapsed is under 5000 and the
        // message is cancelled.
        if (slowmode > 0
                && !player.hasPermission("drkchat.slowmode.bypass")
                && System.currentTimeMillis() - lastChat.getOrDefault(player.getUniqueId(), 0L) < slowmode * 1000L) {

            event.setCancelled(true);

            player.sendMessage(
                    color("&cSlowmode active: &e"
                            + slowmode
                            + " seconds"));

            return;
        }

        // Reached only after every check passed, so slowmode spaces out accepted messages, not
        // attempts.
        lastChat.put(player.getUniqueId(), System.currentTimeMillis());

        String format =
                getConfig().getString(
                        "chat.format",
                        "&8[&b%player%&8] &f%message%");

        format = format
                .replace("%player%", player.getName())
                .replace("%message%", message);

        // An effectively final copy, which the lambda below needs because format was reassigned.
        String finalFormat = format;

        // The renderer ignores its arguments and returns the same legacy-colored text to every
        // viewer, replacing the default chat layout.
        event.renderer((source, name, msg, viewer) ->
                Component.text(
                        ChatColor.translateAlternateColorCodes(
                                '&',
                                finalFormat
                        )
                )
        );
    }

    @Override
    public boolean onCommand(
            CommandSender sender,
            Command command,
            String label,
            String[] args) {

        // Returning false makes the server show the command's usage text.
        if (!command.getName().equalsIgnoreCase("drkchat")) {
            return false;
        }

        if (args.length == 0) {

            sender.sendMessage(
                    color("&bDRK Chat &7v1.0.0"));

            return true;
        }

        // Unknown subcommands match no case and fall through to return true with no reply.
        switch (args[0].toLowerCase()) {

            case "reload":

                if (!sender.hasPermission("drkchat.reload")) {
                    return noPermission(sender);
                }

                reloadConfig();

                sender.sendMessage(
                        color("&aDRK Chat reloaded!"));

                break;

            case "mute":

                if (!sender.hasPermission("drkchat.mute")) {
                    return noPermission(sender);
                }

                muted = true;

                sender.sendMessage(
                        color("&cChat muted!"));

                break;

            case "unmute":

                if (!sender.hasPermission("drkchat.mute")) {
                    return noPermission(sender);
                }

                muted = false;

                sender.sendMessage(
                        color("&aChat unmuted!"));

                break;

            case "clear":

                if (!sender.hasPermission("drkchat.clear")) {
                    return noPermission(sender);
                }

                // Sends 100 empty lines to each online player to push earlier chat out of view.
                for (Player p : Bukkit.getOnlinePlayers()) {

                    for (int i = 0; i < 100; i++) {
                        p.sendMessage("");
                    }

                }

                sender.sendMessage(
                        color("&aChat cleared!"));

                break;

            case "slowmode":

                if (!sender.hasPermission("drkchat.slowmode")) {
                    return noPermission(sender);
                }

                // Without a seconds argument the command returns silently and leaves slowmode
                // unchanged.
                if (args.length < 2) {
                    return true;
                }

                // Stored as given, so /drkchat slowmode 0 turns slowmode off.
                slowmode =
                        Integer.parseInt(args[1]);

                sender.sendMessage(
                        color("&eSlowmode: &b"
                                + slowmode
                                + " seconds"));

                break;
        }

        return true;
    }

    /**
     * Returns true so callers can return it directly, marking the command as handled and
     * suppressing usage text.
     */
    private boolean noPermission(CommandSender sender) {

        sender.sendMessage(
                color("&cNo permission!"));

        return true;
    }

    /**
     * Turns & color codes into section-sign codes for messages sent as legacy strings.
     */
    private String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
