/*
 * Closes the menu and opens an EditDialog prefilled with the device's current history alias. The
 * submitted text is saved through AliasInputSubmit.
 */
package com.hpplay.chatui.home.cards

import android.content.Context
import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.screenshare.EditDialog
import com.hpplay.common.MyLelinkServiceInfo

internal class RenameDialogAction(
    private val context: Context,
    private val info: MyLelinkServiceInfo,
    private val menuExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The menu is closed before the dialog is shown.
        menuExpanded.setMenuVisible(false)
        EditDialog(
            context,
            "\u4fee\u6539\u5907\u6ce8\u540d",
            info.historyAlias.orEmpty(),
            "\u8bf7\u8f93\u5165\u5907\u6ce8\u540d",
            10,
            AliasInputSubmit(info)
        ).show()
    }
}
