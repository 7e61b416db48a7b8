/*
 * Builds one ad unit with a nested profile message and encodes it with the nano codec. One test
 * checks that decoding restores every set field; the other checks that cut-short input is refused
 * with the codec's parse exception.
 */
package com.lantedex.base.nano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import java.util.Arrays;
import org.junit.Test;

/** The ad unit message, with a message of the named family inside, through the nano codec. */
public class AdUnitCodecTest {

    /**
     * Each test takes a fresh instance from here, so neither test sees changes the other makes.
     */
    private static AdUnit sample() {
        AdUnit unit = new AdUnit();
        unit.name = "splash";
        unit.url = "https://example.invalid/creative.png";
        unit.startTime = 1700000000000L;
        unit.endTime = 1700003600000L;
        unit.metadata = new ProfileMessage();
        unit.metadata.deviceId = "dev-1";
        unit.metadata.model = "Pixel";
        return unit;
    }

    @Test
    public void roundTripKeepsFieldsAndNestedMessage() throws Exception {
        byte[] bytes = MessageNano.toByteArray(sample());
        AdUnit parsed = AdUnit.parseFrom(bytes);
        assertEquals("splash", parsed.name);
        assertEquals("https://example.invalid/creative.png", parsed.url);
        assertEquals(1700000000000L, parsed.startTime);
        assertEquals(1700003600000L, parsed.endTime);
        assertEquals("dev-1", parsed.metadata.deviceId);
        assertEquals("Pixel", parsed.metadata.model);
        // Re-encoding the parsed unit must give the same bytes, so no field is dropped or altered
        // on the way through.
        assertArrayEquals(bytes, MessageNano.toByteArray(parsed));
    }

    @Test
    public void truncatedBytesAreRefused() {
        byte[] bytes = MessageNano.toByteArray(sample());
        try {
            AdUnit.parseFrom(Arrays.copyOf(bytes, bytes.length - 3));
            // fail throws an AssertionError, which the catch below does not take, so a parse that
            // succeeds fails the test.
            fail("truncated message parsed");
        } catch (InvalidProtocolBufferNanoException expected) {
            // the reader ran past the end of the data
        }
    }
}
