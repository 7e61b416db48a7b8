/*
 * Callback interface with a single no-argument method for implementers to supply.
 */
package com.hpplay.common.logcollector;

public interface CrashHandlerListener {
    void crashHandler();
}
