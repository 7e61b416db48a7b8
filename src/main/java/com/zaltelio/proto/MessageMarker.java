/*
 * Empty marker interface with no methods for implementers to provide.
 */
package com.zaltelio.proto;

public interface MessageMarker {
}
