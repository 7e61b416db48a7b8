/*
 * Acts only once the view model reports the member list as fetched and createRoomState equals 1.
 * It rereads both values instead of using x, so either source changing can trigger it.
 */
package com.hpplay.waterrabbit.fragment

import androidx.lifecycle.Observer
import com.hpplay.waterrabbit.helper.deskControlId
import com.hpplay.waterrabbit.helper.uid

class FetchedMemberListObserver(
    private val deskFragment: DeskFragment
) : Observer<Any> {
    override fun onChanged(x: Any) {
        if (deskFragment.viewModel.isFetchedMemberList.value == true && deskFragment.viewModel.createRoomState.value == 1) {
            if ("unknown" == deskControlId) {
                // Desk control goes to the local uid only while deskControlId is still the literal
                // "unknown".
                deskFragment.changeDeskControl(true, uid, true)
            }
            // Detaching from both LiveData sources makes this a one-shot step.
            deskFragment.viewModel.isFetchedMemberList.removeObserver(this)
            deskFragment.viewModel.createRoomState.removeObserver(this)
        }
    }
}
