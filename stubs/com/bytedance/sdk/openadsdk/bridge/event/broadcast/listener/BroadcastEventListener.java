/* Stand-in for the Pangle ad SDK (not the vendor's code): a listener for events an ad broadcasts to the host. */
package com.bytedance.sdk.openadsdk.bridge.event.broadcast.listener;

public interface BroadcastEventListener {
}
