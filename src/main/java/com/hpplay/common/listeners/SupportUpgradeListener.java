/*
 * Single callback receiving an IP address string through isSupport.
 */
package com.hpplay.common.listeners;

public interface SupportUpgradeListener {
    void isSupport(String ip);
}
