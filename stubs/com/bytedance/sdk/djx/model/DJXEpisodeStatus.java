/* Stand-in for the Pangle short-drama content SDK (not the vendor's code): the lock state of an episode. */
package com.bytedance.sdk.djx.model;

public class DJXEpisodeStatus {
}
