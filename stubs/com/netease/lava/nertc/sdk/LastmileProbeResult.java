/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the outcome of a network probe. */
package com.netease.lava.nertc.sdk;

public class LastmileProbeResult {
}
