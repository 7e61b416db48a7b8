/*
 * Adapts a one-argument lambda into a LiveData Observer that forwards each change to it.
 */
package com.hpplay.waterrabbit.control

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter(private val function: (Any) -> Unit) : Observer<Any>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(it: Any) = function.invoke(it)

    override fun equals(other: Any?): Boolean {
        // Equality and hash follow the wrapped lambda, so two adapters around one lambda count as
        // equal.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode() = getFunctionDelegate().hashCode()

}
