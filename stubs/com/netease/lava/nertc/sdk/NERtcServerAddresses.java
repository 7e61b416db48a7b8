/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.sdk;

public class NERtcServerAddresses {
    public String channelServer, statisticsServer, statisticsBackupServer, statisticsDispatchServer, roomServer;
    public String cloudProxyServer, webSocketProxyServer, quicProxyServer, mediaProxyServer;
    public boolean useIPv6;
}
