/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.sdk;

import java.util.HashMap;
import java.util.Map;

public class NERtcMediaRelayParam {
    public static class ChannelMediaRelayInfo {
        private final String channelName, channelToken;
        private final long channelUid;

        public ChannelMediaRelayInfo(String channelToken, String channelName, long channelUid) {
            this.channelToken = channelToken;
            this.channelName = channelName;
            this.channelUid = channelUid;
        }

        public String getChannelName() { return channelName; }
        public String getChannelToken() { return channelToken; }
        public long getChannelUid() { return channelUid; }
    }

    public static class ChannelMediaRelayConfiguration {
        private final Map<String, ChannelMediaRelayInfo> dstMediaInfo = new HashMap<>();

        public Map<String, ChannelMediaRelayInfo> getDstMediaInfo() { return dstMediaInfo; }
    }
}
