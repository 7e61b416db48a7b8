/*
 * Gives empty bodies for both ProjectionListener callbacks, so a subclass overrides only what it
 * needs; being abstract, it must be subclassed.
 */
package com.jaltalor.platform.flavor.projection.listener;

import com.jaltalor.platform.flavor.projection.listener.state.XMProjectionState;

/**
 * Describe:简单的投屏监听
 */
public abstract class SimpleProjectionListener implements ProjectionListener {
    @Override
    public void onProjectionState(XMProjectionState projectionState) {

    }

    @Override
    public void onTrackProgress(long duration,long pos) {

    }
}
