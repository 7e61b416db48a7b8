/*
 * Adapts a one-argument function into an Observer whose identity is that function. Equality and
 * hash both come from the function delegate, so two wrappers around the same function compare
 * equal.
 */
package com.hpplay.happycast.activitys

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// 将函数包装为 Observer，数据变化时调用该函数
class FunctionObserver(
    private val function: Function1<Any?, Unit> // 只接受一个参数的函数
) : Observer<Any?>, FunctionAdapter {
    // 获取函数的委托
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    // 判断当前对象是否与另一个对象相等
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) { //相同类型的observer比较
            // 对于相同类型的观察者，比较它们的函数委托是否相同
            getFunctionDelegate() == other.getFunctionDelegate()
        } else { 
            // 其他类型的观察者，不相等
            false
        }
    }

    // 计算对象的哈希码
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    // 当观察的值发生变化时调用
    override fun onChanged(t: Any?) {
        function.invoke(t) // 调用函数
    }
}
