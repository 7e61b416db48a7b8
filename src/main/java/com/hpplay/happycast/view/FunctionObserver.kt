/*
 * Adapts a Kotlin (X) -> Unit function into a LiveData Observer. Equality and hashCode come from
 * the wrapped function, so two wrappers around the same function compare equal.
 */
package com.hpplay.happycast.view

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<X>(private val function: Function1<X, Unit>) : Observer<X>, FunctionAdapter {

    override fun onChanged(t: X) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        // Any other Observer that is also a FunctionAdapter can match, if it exposes an equal
        // function.
        if (other !is Observer<*> || other !is FunctionAdapter) return false

        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
