/*
 * Attaches the rename result handlers to a state callback. On success it runs EditNameSuccess and
 * on failure EditNameFailure, and both are built around the same controller.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.vm.TKState

internal class EditNameStateObserver(
    private val controller: MemberController,
) : (TKState.HandleCallback<EmptyBean>) -> Unit {
    override fun invoke(handleCallback: TKState.HandleCallback<EmptyBean>) {
        handleCallback.onSuccess(
            EditNameSuccess(
                controller,
            ),
        )
        handleCallback.onFailure(
            EditNameFailure(
                controller,
            ),
        )
    }
}
