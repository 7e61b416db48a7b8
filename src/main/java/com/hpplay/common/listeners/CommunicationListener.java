/*
 * Single callback that asks its implementer to run a device search.
 */
package com.hpplay.common.listeners;

public interface CommunicationListener {
    void searchDevice();

}
