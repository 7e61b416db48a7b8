/*
 * A shared callback that does nothing, for any () -> Unit slot.
 */
package com.hpplay.chatui.videocast

/** 不执行任何操作的空回调。 */
internal object EmptyLambda : () -> Unit {

    override fun invoke() {
    }
}
