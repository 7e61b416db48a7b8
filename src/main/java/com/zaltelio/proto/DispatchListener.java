package com.zaltelio.proto;

/**
 * Told of each event that is dispatched.
 */
public interface DispatchListener {
}
