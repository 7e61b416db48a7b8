/*
 * Wraps a lambda as a LiveData Observer that passes each value to it. Equality and hashing go
 * through the wrapped function, so two wrappers of the same function are equal and removeObserver
 * can match them.
 */
package com.hpplay.waterrabbit.view.popupwindow

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class RoomMenuPopupWindowObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
