/*
 * Pins the order and sizes of the FontSize entries, so reordering or resizing one fails here.
 */
package com.lorviro.player.widget.controller

import org.junit.Assert.assertEquals
import org.junit.Test

class FontSizeTest {
    @Test
    fun entriesKeepDeclarationOrderWithTheirSizes() {
        assertEquals(listOf("SMALL", "NORMAL", "BIG", "BIGGER", "BIGGEST"), FontSize.getEntries().map { it.name })
        assertEquals(listOf(30, 40, 50, 70, 90), FontSize.getEntries().map { it.size })
    }
}
