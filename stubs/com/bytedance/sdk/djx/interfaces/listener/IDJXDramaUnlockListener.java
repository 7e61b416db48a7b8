/* Stand-in for the Pangle short-drama content SDK (not the vendor's code): the host's episode unlock handler; no episode is ever locked here, so it is never called. */
package com.bytedance.sdk.djx.interfaces.listener;

public interface IDJXDramaUnlockListener {
}
