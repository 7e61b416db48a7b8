/*
 * Bundles the Compose state, view model and permission launcher that the cast entry button needs,
 * and forwards them unchanged to handleCastEntryClick when invoked. The generic field names map to
 * the named parameters at the call: flag is isCloudPhotoCasting, textState1 is showPinDialog,
 * textState2 is pinInput, flagB is showExitDialog, flagC is showUnpairDialog, textState3 is
 * pairingDeviceName, flagD is isUnpairing and textState4 is unpairDeviceId. Because State and
 * MutableState references are held rather than their values, the handler sees the values current
 * at click time, not those at construction.
 */
package com.hpplay.chatui.home

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.hpplay.common.MyLelinkServiceInfo

internal class ConnectAction(
    private val context: Context,
    private val photoState: State<PhotoCastController.CastState>,
    private val flag: MutableState<Boolean>,
    private val viewModel: PendingFeatureRequestViewModel,
    private val serviceInfo: State<MyLelinkServiceInfo>,
    private val meetingState: State<MeetingBridge.MeetingState>,
    private val castAction: MutableState<MeetingBridge.CastAction?>,
    private val textState1: MutableState<String>,
    private val textState2: MutableState<String>,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val flagB: MutableState<Boolean>,
    private val flagC: MutableState<Boolean>,
    private val textState3: MutableState<String>,
    private val flagD: MutableState<Boolean>,
    private val textState4: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Named arguments stop the many same-typed Boolean and String states from being swapped
        // silently.
        handleCastEntryClick(
            context = context,
            photoState = photoState,
            isCloudPhotoCasting = flag,
            viewModel = viewModel,
            serviceInfo = serviceInfo,
            meetingState = meetingState,
            pendingCastAction = castAction,
            showPinDialog = textState1,
            pinInput = textState2,
            notificationPermissionLauncher = permissionLauncher,
            showExitDialog = flagB,
            showUnpairDialog = flagC,
            pairingDeviceName = textState3,
            isUnpairing = flagD,
            unpairDeviceId = textState4,
        )
    }

}
