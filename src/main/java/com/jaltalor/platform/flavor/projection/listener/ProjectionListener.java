/*
 * Callback contract for projection state changes and for track progress, given as total duration
 * and current position.
 */
package com.jaltalor.platform.flavor.projection.listener;

import com.jaltalor.platform.flavor.projection.listener.state.XMProjectionState;

/**
 * Describe:投屏监听
 */
public interface ProjectionListener {
    void onProjectionState(XMProjectionState projectionState);

    void onTrackProgress(long duration,long pos);
}
