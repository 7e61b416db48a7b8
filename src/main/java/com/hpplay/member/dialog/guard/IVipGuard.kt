/*
 * Defines the resources a feature supplies for its membership prompt dialog and builds the dialog
 * description from them. getDesc formats the function name and the member right into one string
 * and colours the right. openVip ignores its activity and opens the cashier through
 * PageController.
 */
package com.hpplay.member.dialog.guard

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.hpplay.common.R
import com.hpplay.common.activityevent.PageController

interface IVipGuard {

    /**
     * 对应会员版权字样
     */
    fun getMemberRight(): Int

    /**
     * 会员权益文本颜色
     */
    @ColorRes
    fun getMemberColor(): Int

    /**
     * 触发会员弹窗的本功能功能字样
     */
    @StringRes
    fun getTitle(): Int

    /**
     * 触发会员弹窗的本功能功能字样
     */
    fun getFunctionRes() = getTitle()

    /**
     * 会员卡片
     */
    @DrawableRes
    fun getMemberCard(): Int

    /**
     * 弹窗背景
     */
    @DrawableRes
    fun getBgRes(): Int

    /**
     * 弹窗取消按钮
     */
    @DrawableRes
    fun getCancelDrawRes(): Int

    /**
     * 弹窗开通会员按钮
     */
    @DrawableRes
    fun getOpenVipDrawRes(): Int

    /**
     * 触发会员弹窗的会员类型
     */
    fun getMemberType() = 3

    /**
     * 触发会员弹窗的该功能描述字样
     */
    fun getDesc(context: Context): CharSequence {
        // The function name comes from getFunctionRes, which is the title unless a guard overrides
        // it, as MeetingGuard does.
        val functionName = context.getString(getFunctionRes())
        val rightOfMirror = context.getString(getMemberRight())
        val desc = context.getString(R.string.stf_dialog_card_member_desc,
                functionName, rightOfMirror)
        val ssb = SpannableStringBuilder(desc)
        // Assumes the format places the right three characters after the function name; e.g. a
        // four-character name colours the right's length starting at index 7.
        val rightOfMirrorIndex = functionName.length + 3
        ssb.setSpan(ForegroundColorSpan(
                ContextCompat.getColor(context, getMemberColor())),
                rightOfMirrorIndex,
                rightOfMirrorIndex + rightOfMirror.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return ssb
    }

    fun openVip(activity: Activity) {
        PageController.startCashier()
    }
}
