/*
 * Process-wide singleton holding a mutable CastRecord list and a single command callback.
 * callbackDoc forwards cmd and option to whichever callback setCallback stored last.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.selection

import com.bytedance.sdk.commonsdk.biz.proguard.cast.CastRecord

class StateStore private constructor() {
    /**
     * A public var, so callers may swap the list; clearItems empties whichever list is current.
     */
    var items = mutableListOf<CastRecord>()
    /**
     * Must be set through setCallback before callbackDoc runs; reading this lateinit property
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var simpleCallback: (cmd: Int, option: Any?) -> Unit
    fun callbackDoc(cmd: Int, option: Any?) = simpleCallback.invoke(cmd, option)
    fun clearItems() = items.clear()
    /**
     * Replaces any earlier callback; only one is held.
     */
    fun setCallback(callback: (cmd: Int, option: Any?) -> Unit) {
        simpleCallback = callback
    }
    companion object Accessor {
        /**
         * The instance is created on first access to instance, with initialization synchronized
         * across threads.
         */
        private val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            StateStore()
        }
        private const val CODE_ONE = 1
        private const val CODE_TWO = 2
        private const val CODE_THREE = 3

        val instance get() = lazyInstance
        val codeOne get() = CODE_ONE
        val codeTwo get() = CODE_TWO
        val codeThree get() = CODE_THREE
    }
}
