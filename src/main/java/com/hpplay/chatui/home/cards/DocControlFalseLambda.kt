/*
 * Function object that takes no arguments and always returns false.
 */
package com.hpplay.chatui.home.cards

private object DocControlFalseLambda : () -> Boolean {
    override fun invoke(): Boolean = false
}
