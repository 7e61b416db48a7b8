/*
 * Starts a UsbDataReceiver thread, waits until it blocks in WAITING, interrupts it, and expects
 * the thread to have ended within two seconds.
 */
package com.hpplay.sdk.source.usb;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UsbDataReceiverTest {

    @Test
    public void interruptWhileWaitingEndsTheThread() throws Exception {
        UsbDataReceiver receiver = new UsbDataReceiver();
        // As a daemon, the thread cannot keep the JVM alive if it ignores the interrupt.
        receiver.setDaemon(true);
        receiver.start();
        // Polls every 10 ms with no upper bound, until the thread is waiting.
        while (receiver.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        receiver.interrupt();
        receiver.join(2000);
        assertFalse(receiver.isAlive());
    }
}
