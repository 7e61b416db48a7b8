package com.hpplay.sdk.source.tools;

import com.hpplay.sdk.source.log.SourceLog;

/**
 * The SDK's logger under the name this package's callers use; the methods are SourceLog's.
 */
public class Logger extends SourceLog {
}
