/*
 * Returns a ContextWrapper's base context, one level down, or null for any other Context.
 */
package com.hpplay.chatui.webcast

import android.content.Context
import android.content.ContextWrapper

object BaseContextUnwrapper : (Context) -> Context? {
    override fun invoke(it: Context): Context? = (it as? ContextWrapper)?.baseContext
}
