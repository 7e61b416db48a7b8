/*
 * Holds the picker and settings launchers, the context and activity, the photo cast state and
 * three flags, and forwards them all to startCastFlow when invoked. Holding State objects rather
 * than their values lets each call read the current photo cast state and flags.
 */
package com.hpplay.chatui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class ScreenCastLauncher(
    private val pickerFlag: MutableState<Boolean>,
    private val photoState: State<PhotoCastController.CastState>,
    private val pickerLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val activity: Activity,
    private val permissionFlag: MutableState<Boolean>,
    private val settingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val sheetFlag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Arguments are positional, so their order must match startCastFlow's parameters exactly;
        // the two launchers share a type and so do the three flags, so a swap would still compile.
        startCastFlow(
            pickerFlag,
            photoState,
            pickerLauncher,
            context,
            activity,
            permissionFlag,
            settingsLauncher,
            sheetFlag,
        )
    }

}
