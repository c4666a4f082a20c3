/*
 * Turns text carrying &-prefixed legacy colour codes into an Adventure Component through the
 * legacy ampersand serializer.
 */
package com.cyravel.drkchat.utils;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

public class ColorUtils {

    public static Component component(String text) {
        return LegacyComponentSerializer.legacyAmpersand().deserialize(text);
    }
}
