/* Stand-in for the Pangle short-drama content SDK (not the vendor's code): one item of a drama feed. */
package com.bytedance.sdk.djx.model;

public class DramaFeed {
}
