package com.cyravel.drkchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DRKChatTest {

    private final File config = new File("plugins/DRKChat/config.yml");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void enable() throws Exception {
        // Removes any YAML a previous test wrote, so settings do not carry over between tests.
        config.delete();
        // UTF-8 with autoflush, so the § colour codes read back intact when the buffer is decoded.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        Bukkit.enable();
    }

    private String type(String... lines) throws Exception {

        out.reset();

        for (String line : lines) {
            Bukkit.type(line);
        }

        return out.toString("UTF-8");
    }

    @Test
    void enablesAnswersAndDisables() throws Exception {
        // main types each stdin line as the console until input ends and then disables the plugin,
        // so this one command's reply falls between the enable and disable messages.
        System.setIn(new ByteArrayInputStream("/drkchat".getBytes()));
        out.reset();
        Bukkit.main(null);
        assertEquals("[DRKChat] DRK Chat v1.0.0 enabled!\n[to CONSOLE] §bDRK Chat §7v1.0.0\n"
                + "[DRKChat] DRK Chat disabled!\n", out.toString("UTF-8"));
    }

    @Test
    void formats() throws Exception {
        type("Bea: /drkchat");
        // Bea is added to the ordered player map first, so both viewers get the line, Bea before
        // Al.
        assertEquals("[to Bea] §8[§bAl§8] §fhi\n[to Al] §8[§bAl§8] §fhi\n", type("Al: hi"));
    }

    @Test
    void mutes() throws Exception {
        // Only the console is op, so Al's mute is refused, while the console's mute succeeds and
        // then blocks Al's chat.
        assertEquals("[to Al] §cNo permission!\n[to CONSOLE] §cChat muted!\n[to Al] §cChat is currently muted!\n",
                type("Al: /drkchat mute", "/drkchat mute", "Al: hi"));
        assertEquals(2, type("/drkchat unmute", "Al: hi").lines().count());
    }

    @Test
    void holdsBackForTheCooldown() throws Exception {
        type("Al: a");
        // Only the prefix is checked, because the remaining time in the message varies.
        assertTrue(type("Al: b").startsWith("[to Al] §cWait §e"));
    }

    @Test
    void cancelsARepeatedLine() throws Exception {
        // Cooldown 0 lets the second line reach the repeat check, which still refuses HI although
        // it differs from hi only in case.
        Files.writeString(config.toPath(), "chat:\n  cooldown: 0\n");
        assertEquals("[to Al] §8[§bAl§8] §fhi\n[to Al] §cDon't repeat messages!\n", type("Al: hi", "Al: HI"));
    }

    @Test
    void slowsDown() throws Exception {
        Files.writeString(config.toPath(), "chat:\n  cooldown: 0\n");
        assertEquals("[to CONSOLE] §eSlowmode: §b5 seconds\n[to Al] §8[§bAl§8] §fhi\n[to Al] §cSlowmode active: §e5 seconds\n",
                type("/drkchat slowmode", "/drkchat slowmode 5", "Al: hi", "Al: ho"));
    }

    @Test
    void clears() throws Exception {
        type("Al: /drkchat");
        assertEquals("[to Al] \n".repeat(100) + "[to CONSOLE] §aChat cleared!\n", type("/drkchat clear"));
    }

    @Test
    void reloads() throws Exception {
        type("Al: hi");
        Files.writeString(config.toPath(), "chat:\n  format: '%player%: %message%'\n");
        assertTrue(type("/drkchat reload", "Bea: hey").startsWith("[to CONSOLE] §aDRK Chat reloaded!\n[to Al] Bea: hey\n"));
    }
}
