/*
 * Sends a live-stream task request to a loopback port that accepts connections but never answers,
 * and checks that the request gives up with result code 1417 inside the time bound. The LBS config
 * is a static on GlobalRef, so it is set for the test and cleared afterwards.
 */
package com.netease.lava.nertc.impl.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.lava.nertc.impl.GlobalRef;
import com.netease.lava.nertc.interact.lbs.RtcLbsConfig;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamTaskActionRequestTest {

    @After
    public void clearLbsConfig() {
        // GlobalRef.lbsConfig is static, so clearing it keeps this test's address list from
        // reaching any later test.
        GlobalRef.lbsConfig = null;
    }

    @Test
    public void anUnansweredLbsRequestEndsAtItsTenSecondLimit() throws Exception {
        // The socket binds a free loopback port and never calls accept, so a connection waits in
        // its backlog of 50 and no reply ever comes.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            String ip = "127.0.0.1:" + silent.getLocalPort();
            RtcLbsConfig.RtcLbsAddress address = new RtcLbsConfig.RtcLbsAddress();
            address.domain = "live.example";
            address.type = RtcLbsConfig.LBS_TYPE_HTTP;
            address.ipv4List = Collections.singletonList(ip);
            GlobalRef.lbsConfig = new RtcLbsConfig();
            // The request URL and the config's only live-stream address both name the silent port.
            GlobalRef.lbsConfig.lbsLiveStreamAddressList = Collections.singletonList(address);

            long start = System.currentTimeMillis();
            LiveStreamTaskActionRequest.Result result = new LiveStreamTaskActionRequest(
                    "http://" + ip + "/v1", "token", 1L, "{}", LiveStreamTaskActionRequest.Action.ADD_TASK).request();

            // 11000 ms leaves one second of slack over the ten-second limit.
            assertTrue(System.currentTimeMillis() - start < 11000);
            assertEquals(1417, result.code);
        }
    }
}
