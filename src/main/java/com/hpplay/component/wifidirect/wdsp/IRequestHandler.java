/*
 * A connection handler that a manager can shut down through close.
 */
package com.hpplay.component.wifidirect.wdsp;

public interface IRequestHandler {
    void close();
}
