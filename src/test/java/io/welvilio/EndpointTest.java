package io.welvilio;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Data handed to an endpoint reaches the native side as the buffer's bytes from position to limit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "io.welvilio",
        shadows = EndpointTest.NativeEndpoint.class)
public class EndpointTest {

    /** The native endpoint is not here: it keeps what it is given. */
    @Implements(value = Endpoint.class, isInAndroidSdk = false)
    public static class NativeEndpoint {
        static byte[] sent;

        @Implementation
        protected static void nativeDeliverData(long nativeEndpoint, String label, byte[] data, boolean binary) {
            sent = data;
        }
    }

    @Test
    public void deliversTheFilledPartOfTheBuffer() {
        ByteBuffer buffer = ByteBuffer.allocate(16);
        buffer.put("ping".getBytes(StandardCharsets.UTF_8)).flip();
        new Endpoint("peer", 1).deliverData("chat", buffer);
        assertEquals("ping", new String(NativeEndpoint.sent, StandardCharsets.UTF_8));
    }
}
