package com.hpplay.sdk.source.utils;

/**
 * The SDK's logger under the name this package's callers use; the methods are those of
 * com.hpplay.sdk.source.log.SourceLog.
 */
public class SourceLog extends com.hpplay.sdk.source.log.SourceLog {
}
