/*
 * Function object that returns the totalPages value of the wrapped DocCastState at the moment it
 * is invoked.
 */
package com.hpplay.chatui.home.cards

import com.bytedance.sdk.commonsdk.biz.proguard.composables.DocCastState

private class DocControlPageCountLambda(private val state: DocCastState) : () -> Int {
    override fun invoke(): Int = state.totalPages
}
