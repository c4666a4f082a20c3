/*
 * Builds each chat message from the configured chat.format, filling %player% with the sender's
 * name and %message% with the message as plain text. It then installs a renderer that gives every
 * viewer the component ColorUtils.component makes from that string, and reads the format from the
 * plugin config on every message.
 */
package com.cyravel.drkchat;

import com.cyravel.drkchat.utils.ColorUtils;

import io.papermc.paper.event.player.AsyncChatEvent;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ChatListener implements Listener {

    private final DRKChat plugin;

    public ChatListener(DRKChat plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onChat(AsyncChatEvent event) {

        Player player = event.getPlayer();

        FileConfiguration config = plugin.getConfig();

        String format = config.getString("chat.format", "&8[&b%player%&8] &f%message%");

        // Serializing to plain text drops any styling the message component carried, so the config
        // format supplies all the styling.
        String message = PlainTextComponentSerializer.plainText().serialize(event.message());

        String chatFormat = format
                .replace("%player%", player.getName())
                .replace("%message%", message);

        event.renderer((source, sourceDisplayName, msg, viewer) ->
                ColorUtils.component(chatFormat));
    }

}
