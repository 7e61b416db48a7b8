/*
 * Supplies the drawable and colour resources for a user info badge; getInfoText defaults to
 * loading getInfoTextRes as a string through the shared application context.
 */
package com.hpplay.member

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.hpplay.common.util.Utils

interface IUserUiSource {
    @DrawableRes
    fun getIconBgRes(): Int

    @ColorRes
    fun getInfoTextColorRes(): Int

    @DrawableRes
    fun getInfoBgRes(): Int

    fun getInfoText(): CharSequence = Utils.getContext().getString(getInfoTextRes())

    fun getInfoTextRes(): Int

    @DrawableRes
    fun getTypeFlag(): Int
}
