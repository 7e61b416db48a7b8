/*
 * Creates a single LightPlayStandIn on the first call and returns that same one on every later
 * call.
 */
package com.draletro.core;

import com.draletro.core.api.ILightPlay;

/**
 * Hands out the one player of the process.
 */
public class LightPlayFactory {
    private static volatile ILightPlay sInstance;

    public static ILightPlay newInstance() {
        if (sInstance == null) {
            synchronized (LightPlayFactory.class) {
                // Checked again under the lock so that two first calls racing each other build
                // only one player.
                if (sInstance == null) {
                    sInstance = new LightPlayStandIn();
                }
            }
        }
        return sInstance;
    }
}
