/*
 * Empty function object that does nothing when invoked, usable as a no-op callback.
 */
package com.hpplay.chatui.home.cards

private object DocCastNoOpLambdaC : () -> Unit { override fun invoke() {} }
