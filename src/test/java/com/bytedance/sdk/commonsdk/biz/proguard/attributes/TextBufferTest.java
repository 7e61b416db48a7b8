/*
 * Checks that appended text grows the buffer and comes out as UTF-8 bytes, and that a clone keeps
 * its own contents after the original is cut back.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.attributes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.bytedance.sdk.commonsdk.biz.proguard.analysis.ByteSlice;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The term buffer grows as text is appended and hands its term on as UTF-8 bytes. */
public class TextBufferTest {

    @Test
    public void growsPastItsCapacityAndEncodesTheTermAsUtf8() {
        TextBuffer buffer = new TextBuffer();
        buffer.appendString("投屏到电视");
        buffer.appendSequence(" and a longer ascii tail");

        ByteSlice bytes = buffer.getBytes();
        byte[] expected = "投屏到电视 and a longer ascii tail".getBytes(StandardCharsets.UTF_8);
        assertEquals(new ByteSlice(expected), bytes);

        TextBuffer copy = buffer.clone();
        // setLength counts chars, so 2 keeps the first two characters, while the clone still
        // encodes the full text.
        buffer.setLength(2);
        assertEquals("投屏", buffer.toString());
        assertEquals(new ByteSlice(expected), copy.getBytes());
        assertNotEquals(buffer, copy);
        // The hash follows the current text only, so a fresh buffer holding the same two
        // characters hashes alike.
        assertEquals(buffer.hashCode(), new TextBuffer().appendString("投屏").hashCode());
    }
}
