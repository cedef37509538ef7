/*
 * Defines five font-size steps, each holding an integer size from 30 to 90, and exposes them as a
 * read-only Kotlin entries list.
 */
package com.lorviro.player.widget.controller;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FontSize {
    SMALL(30),
    NORMAL(40),
    BIG(50),
    BIGGER(70),
    BIGGEST(90);

    private final int size;

    public static EnumEntries<FontSize> getEntries() {
        return entries;
    }

    /**
     * Built once from values(), so it keeps declaration order from SMALL to BIGGEST.
     */
    private static final EnumEntries<FontSize> entries = EnumEntriesKt.enumEntries(values());

    FontSize(int size) {
        this.size = size;
    }

    public final int getSize() {
        return size;
    }
}
