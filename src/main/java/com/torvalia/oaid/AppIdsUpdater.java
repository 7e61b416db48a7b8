package com.torvalia.oaid;

/**
 * Receives an advertising id once a getter has it ("" when it has none).
 */
public interface AppIdsUpdater {
    void callback(String id);
}
