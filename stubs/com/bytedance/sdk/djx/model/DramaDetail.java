/* Stand-in for the Pangle short-drama content SDK (not the vendor's code): a feed item that is a drama's detail. */
package com.bytedance.sdk.djx.model;

public class DramaDetail extends DramaFeed {
}
