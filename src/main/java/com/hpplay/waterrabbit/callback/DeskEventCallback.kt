/*
 * Relays desktop SDK events: each callback logs the event and forwards it to every listener in
 * list, in insertion order. Status codes in the exit set go to onStop instead of onStatus, so
 * listeners see them as a stop. SDK init results are also reported through DataReportHelper.
 * Stream parameters are posted on the event bus before listeners get them.
 */
package com.hpplay.waterrabbit.callback

import com.hpplay.event.LeboEvent
import com.hpplay.sdk.source.common.mpi.desktop.IDeskTopEventCallback
import com.hpplay.waterrabbit.event.FpsMsgEvent
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.getDeskToken
import com.hpplay.waterrabbit.utils.Logger

open  class DeskEventCallback : IDeskTopEventCallback {
    /**
     * True for the status codes that end the session; onStatus turns these into onStop.
     */
    private fun isNeedExit(statusCode: Int): Boolean {
        return (statusCode == 2007
                ||statusCode == 2009
                || statusCode == 2011
                || statusCode == 2012
                || statusCode == 2013
                || statusCode == 2020
                || statusCode == 2022
                || statusCode == 2028
                || statusCode == 2029
                || statusCode == 2032
                || statusCode == 2033
                || statusCode == 2034
                || statusCode == 2035
                || statusCode == 2036
                || statusCode == 2037
                || statusCode == 2038
                || statusCode == 2039
                || statusCode == 2041
                || statusCode == 2042
                || statusCode == 2043
                || statusCode == 2057
                || statusCode == 2061
                || statusCode == 2044)
    }

    /**
     * Listeners that receive every forwarded event; because this is a set, adding the same
     * listener instance again does not deliver events twice.
     */
    var list: MutableSet<IDeskTopEventCallback> = mutableSetOf()

    override fun initSDKCallBack(result: Int, errorCode: String) {
        Logger.i("DeskEventCallback", "initSDKCallBack" + " result=" + result + " errorCode=" + errorCode)
        // Result 0 reports init without error fields; any other result is reported with 0, the
        // result as text and the SDK error code.
        if (result == 0) {
            DataReportHelper.initEvent(4, null, getDeskToken(), null, null, null)
        } else {
            DataReportHelper.initEvent(4, null, getDeskToken(), 0, result.toString(), errorCode)
        }
        list.forEach {
            it.initSDKCallBack(result, errorCode)
        }
    }

    override fun onStart(uid: String) {
        Logger.i("DeskEventCallback", "onStart uid=" + uid)
        list.forEach {
            it.onStart(uid)
        }
    }

    override fun onStop(code: Int, msg: String?) {
        Logger.i("DeskEventCallback", "onStop" + " code=" + code + " msg=" + msg)
        list.forEach {
            it.onStop(code, msg)
        }
    }

    override fun onStatus(code: Int, msg: String?, value1: Int, value2: Int, reportCode: Int) {
        Logger.i("DeskEventCallback", "onStatus code=" + code + " msg=" + msg)
        // Calls this class's onStop, so the code is logged again and, for these codes, listeners
        // get onStop only, never onStatus.
        if (isNeedExit(code)) {
            onStop(code, msg)
        } else {
            list.forEach {
                it.onStatus(code, msg, value1, value2, reportCode)
            }
        }
    }

    override fun onError(errorCode: Int, reportCode: Int, msg: String?) {
        Logger.i("DeskEventCallback", "onError errorCode=" + errorCode + " msg=" + msg)
        list.forEach {
            it.onError(errorCode, reportCode, msg)
        }
    }

    override fun onStreamParams(paramsJson: String) {
        Logger.i("DeskEventCallback", "onStreamParams: $paramsJson")
        // Posted with type 1 before listeners run, so event bus subscribers get the same JSON.
        LeboEvent.getDefault().post(FpsMsgEvent(1, paramsJson))
        list.forEach {
            it.onStreamParams(paramsJson)
        }
    }
}
