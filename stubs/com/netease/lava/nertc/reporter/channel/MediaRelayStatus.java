/* Stand-in for the NetEase NERTC SDK (not the vendor's code): an event of the engine's usage reporter. Nothing is recorded or sent. */
package com.netease.lava.nertc.reporter.channel;

public class MediaRelayStatus {
    public static void Commit(Object... fields) { }
}
