package com.zaltelio.proto;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import org.junit.Test;

/** A message with a map field through the proto codec: each entry comes back. */
public class CounterConfigCodecTest {

    @Test
    public void mapEntriesSurviveRoundTrip() throws Exception {
        CounterConfig config = new CounterConfig();
        config.count = 3;
        config.labels = new HashMap<>();
        config.labels.put("show", 2);
        config.labels.put("click", 0);
        byte[] bytes = MessageBase.toByteArray(config);
        assertEquals(bytes.length, config.getSerializedSize());

        CounterConfig parsed = CounterConfig.parseFrom(bytes);
        assertEquals(3, parsed.count);
        assertEquals(2, parsed.labels.size());
        assertEquals(Integer.valueOf(2), parsed.labels.get("show"));
        assertEquals(Integer.valueOf(0), parsed.labels.get("click"));
    }
}
