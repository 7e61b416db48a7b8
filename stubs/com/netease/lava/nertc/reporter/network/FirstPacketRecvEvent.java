/* Stand-in for the NetEase NERTC SDK (not the vendor's code): an event of the engine's usage reporter. Nothing is recorded or sent. */
package com.netease.lava.nertc.reporter.network;

public class FirstPacketRecvEvent {
    public static void commit(Object... fields) { }
}
