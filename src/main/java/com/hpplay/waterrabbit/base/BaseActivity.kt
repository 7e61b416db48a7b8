/*
 * Sets the status bar text color from the subclass's useDart() answer right after super.onCreate;
 * statusColor can be called again later to switch it.
 */
package com.hpplay.waterrabbit.base

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.hpplay.waterrabbit.utils.StatusBarUtil

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statusColor(useDart())
    }

    protected abstract fun useDart(): Boolean

    protected fun statusColor(useDart: Boolean) {
        StatusBarUtil.setStatusTextColor(useDart, this)
    }

}
