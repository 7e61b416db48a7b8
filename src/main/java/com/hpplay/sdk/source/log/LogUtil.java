package com.hpplay.sdk.source.log;

/**
 * The SDK's logger under the name this package's callers use; the methods are SourceLog's.
 */
public class LogUtil extends SourceLog {
}
