/*
 * Attaches a success handler and a failure handler to a room-info callback, passing each the fetch
 * source and the degrade generation captured when the fetch began.
 */
package com.hpplay.waterrabbit.fragment

import com.hpplay.waterrabbit.bean.RoomInfoBean
import com.hpplay.waterrabbit.vm.TKState

internal class RoomInfoObserver(
    private val from: Int,
    private val fragment: DeskFragment,
    private val degradeGenAtFetch: Int
) : Function1<TKState.HandleCallback<RoomInfoBean>, Unit> {
    public override fun invoke(observeState: TKState.HandleCallback<RoomInfoBean>) {
        observeState.onSuccess(RoomInfoSuccessHandler(from, fragment, degradeGenAtFetch))
        observeState.onFailure(RoomInfoFailureHandler(from))
    }
}
