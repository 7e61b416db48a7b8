/*
 * Event carrying a single isSupportSass flag, set by its constructor.
 */
package com.hpplay.event;

public class SupportSassEvent {

    public boolean isSupportSass;

    public SupportSassEvent(boolean isSupportSass) {
        this.isSupportSass = isSupportSass;
    }
}
