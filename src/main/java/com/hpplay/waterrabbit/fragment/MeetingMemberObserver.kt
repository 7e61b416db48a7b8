/*
 * Once the member list is fetched, stops observing and opens the soft keyboard only if the local
 * uid holds desk control.
 */
package com.hpplay.waterrabbit.fragment

import androidx.lifecycle.Observer
import com.hpplay.waterrabbit.helper.deskControlId
import com.hpplay.waterrabbit.helper.uid

class MeetingMemberObserver(
    private val deskFragment: DeskFragment
) : Observer<Any> {
    override fun onChanged(x: Any) {
        if (deskFragment.viewModel.isFetchedMemberList.value == true) {
            // Removal comes before the uid check, so this runs once either way.
            deskFragment.viewModel.isFetchedMemberList.removeObserver(this)
            if (uid == deskControlId) {
                deskFragment.mBinding.cloudInputView.showSoftKeyboard()
            }
        }
    }
}
