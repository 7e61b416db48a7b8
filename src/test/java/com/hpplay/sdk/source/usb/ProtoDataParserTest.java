/*
 * Writes two control frames into a temp file and runs ProtoDataParser over that file's stream on
 * the test thread. The listener records only mirror start and stop events.
 */
package com.hpplay.sdk.source.usb;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The USB control channel: each frame is a little-endian length, then a type byte and its data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProtoDataParserTest {

    @Test
    public void oneReadWithTwoFramesGivesBoth() throws Exception {
        File file = File.createTempFile("usb", ".bin");
        // The temp file is removed when the JVM exits, not when the test ends.
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // First frame: length 4 (little-endian 4,0,0,0) covers type 0x01 and the three bytes
            // "abc". Second frame: length 1 covers type 0x02 alone. So the length counts the type
            // byte.
            out.write(new byte[]{4, 0, 0, 0, 0x01, 'a', 'b', 'c', 1, 0, 0, 0, 0x02});
        }
        final List<String> events = new ArrayList<>();
        ProtoDataParser parser = new ProtoDataParser(new FileInputStream(file), new IUsbStateListener() {
            @Override
            public void onMirrorStart(String data) {
                events.add("start " + data);
            }

            @Override
            public void onMirrorStop() {
                events.add("stop");
            }

            @Override
            public void onReceive(byte[] data, int length) {
            }

            @Override
            public void onFpsChange(int fps) {
            }

            @Override
            public void onError(String action) {
            }

            @Override
            public void onPermissionGain() {
            }

            @Override
            public void onDisconnected() {
            }
        });
        // reads the file, then ends at its end
        parser.run();

        // Both frames arrived in one read, yet each gives its own event: type 0x01 becomes
        // onMirrorStart with its data as text, and type 0x02 becomes onMirrorStop.
        assertEquals("[start abc, stop]", events.toString());
    }
}
