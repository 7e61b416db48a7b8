/* Stand-in for the MobTech APM SDK (not the vendor's code): traces nothing, never throws. */
package com.mob.mobapm.proxy.socket;

import com.mob.mobapm.bean.SocketTransaction;

import java.net.InetSocketAddress;

public class SocketTraces {
    public static void onConnectStart(SocketTransaction transaction, InetSocketAddress address) {
    }

    public static void onConnectEnd(SocketTransaction transaction) {
    }

    public static void onConnectError(SocketTransaction transaction, Throwable e) {
    }
}
