/*
 * Adapts the RaceHelper singleton to IRaceHelperProvider, turning its doNext callback into a
 * Boolean callback.
 */
package com.hpplay.waterrabbit.provider

import android.content.Context

import com.hpplay.helper.IRaceHelperProvider
import com.hpplay.waterrabbit.helper.RaceHelper

class RaceHelperProvider:IRaceHelperProvider {
    override fun init(context: Context) {

    }

    override fun checkTvState(uid: String,callback: (Boolean) -> Unit) {
        RaceHelper.mInstance.checkTvState(uid,object :RaceHelper.RaceHelperCallBack{
            // Only doNext is handled, so this path can only ever pass true and never reports
            // false.
            override fun doNext() {
                callback(true)
            }
        })
    }

}
