package com.zaltelio.proto;

/**
 * A task that a request's outcome is handed to.
 */
public abstract class AdCallback {
}
