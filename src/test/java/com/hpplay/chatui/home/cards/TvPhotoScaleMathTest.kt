package com.hpplay.chatui.home.cards

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TvPhotoScaleMathTest {

    /** The focus handed to the device's pinch reproduces the local pan: (f - c)(1 - s) == t. */
    @Test
    fun handOverFocusReproducesLocalPan() {
        val focus = computeOffset(imageWidth = 1000f, imageHeight = 600f, docScale = 2f, tx = -100f, ty = 50f)!!
        assertEquals(-100f, (focus.x - 500f) * (1f - 2f), 0.001f)
        assertEquals(50f, (focus.y - 300f) * (1f - 2f), 0.001f)
        // Unzoomed: nothing to hand over.
        assertNull(computeOffset(1000f, 600f, 1f, 0f, 0f))
    }

    @Test
    fun aspectMatchToleratesRoundingOnly() {
        assertTrue(isAspectMatch(1920f, 1080f, 1279, 720))
        assertFalse(isAspectMatch(1920f, 1080f, 1080, 1920))
        assertFalse(isAspectMatch(0f, 0f, 1280, 720))
    }
}
