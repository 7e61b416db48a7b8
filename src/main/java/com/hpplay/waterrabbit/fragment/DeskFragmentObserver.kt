package com.hpplay.waterrabbit.fragment

import androidx.lifecycle.Observer
import com.bytedance.sdk.commonsdk.biz.proguard.gt.z
import com.bytedance.sdk.commonsdk.biz.proguard.js.s

class DeskFragmentObserver(private val function: (t: Any?) -> Unit) : Observer<Any?>,
    z {
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): s<*> = function

    /**
     * Equal to any observer wrapping an equal function; hashCode uses that function too, so both
     * agree.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is z) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
