/*
 * Wraps a lambda as a LiveData Observer whose equality and hash come from the wrapped lambda, so
 * two wrappers around the same lambda compare equal.
 */
package com.hpplay.waterrabbit.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class DeskFragmentObserver(private val function: (t: Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
