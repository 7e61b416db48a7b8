/*
 * Defines how client handlers are registered, unregistered and all closed at once.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.httpserver;

import fi.iki.elonen.NanoHTTPD.ClientHandler;

public interface RequestRegistry {
    void register(ClientHandler handler);

    void unregister(ClientHandler handler);

    void closeAll();
}
