package com.hpplay.cls.plugin.network_diagnosis.diagnosis;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The manifest's BaseApplication waits on the casting SDK's LelinkSourceSDK.
@Config(application = android.app.Application.class)
public class CLSNetDiagnosisTest {
    /** The ping summary becomes the JSON that the diagnosis turns into delay and loss rate. */
    @Test
    public void pingSummaryGivesDelayAndLossRate() {
        String output = "PING 10.0.0.1 (10.0.0.1) 56(84) bytes of data.\n"
                + "4 packets transmitted, 3 received, 25% packet loss, time 3004ms\n"
                + "rtt min/avg/max/mdev = 1.104/2.562/4.930/1.500 ms\n";
        PingResult result = PingResult.formatJson(CLSNetDiagnosis.parsePing("10.0.0.1", 4, output));

        assertEquals("10.0.0.1", result.ip);
        assertEquals(2, result.avgDelay);
        assertEquals(4, result.maxDelay);
        assertEquals(25, result.lossRate);
    }

    /** Output without a summary (no ping tool, no answer) counts every probe as lost. */
    @Test
    public void missingSummaryLosesEveryProbe() {
        PingResult result = PingResult.formatJson(CLSNetDiagnosis.parsePing("10.0.0.1", 3, "ping: not found\n"));

        assertEquals(100, result.lossRate);
        assertEquals(0, result.avgDelay);
    }
}
