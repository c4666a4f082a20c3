// Paper API stand-in.
package org.bukkit.entity;

import java.util.UUID;

import net.kyori.adventure.audience.Audience;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender implements Audience {

    public Player(String name) {
        super(name, false);
    }

    public UUID getUniqueId() {
        // Name-derived here, unlike a server login UUID.
        return UUID.nameUUIDFromBytes(getName().getBytes());
    }
}
