/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.interact;

import java.util.List;

public class RtcConfig {
    public static class NetworkProxy {
        public String scheme, userName, userPassword, host;
        public int port;
    }

    public long channel, userId, t1, t2, t3;
    public int encrypt_type;
    public boolean switchChannelOn = true;
    public String channelName, token, compat, customUserData, relayToken, roomServerToken, srtp;
    public RtcLogTrace logTrace;
    public NetworkProxy networkProxy;
    public List<String> relayAddrs, signalQuickList, signalQuickIPV6List, stun, turnIpv6, wsList;
    public List<List<String>> turn;
}
