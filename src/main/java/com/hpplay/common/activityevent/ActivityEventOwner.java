package com.hpplay.common.activityevent;

/**
 * An activity that hands its events on to the views that registered with its dispatcher.
 */
public interface ActivityEventOwner {
    ActivityEventDispatcher getEventDispatcher();
}
