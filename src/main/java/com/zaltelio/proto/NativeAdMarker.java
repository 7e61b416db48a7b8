/*
 * Declares an empty marker type for native ad view providers.
 */
package com.zaltelio.proto;

public interface NativeAdMarker {

}
