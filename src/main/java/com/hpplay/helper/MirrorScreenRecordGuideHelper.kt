/*
 * Decides whether the screen-recording guide for mirroring should be shown, and picks the
 * operations resource that matches the device. getMirrorScreenGuideResource fetches the
 * "mirror_tutorial" resources in the background and stores each entry in codeMap under its code.
 * getData builds a lookup key from the device brand plus either the forced-reminder flag or the
 * SDK level. checkNeedShowGuide combines that result with a stored preference. Until a fetch
 * succeeds, getData returns null, so the guide shows only when mustShowGuide is set; reset clears
 * both the flag and the cache.
 */
package com.hpplay.helper

import android.os.Build
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource

/**
 * 类描述:镜像录屏开启指引辅助类
 *
 */
object MirrorScreenRecordGuideHelper {
    const val TAG = "MirrorScreenRecordGuideHelper"
    /**
     * When true, checkNeedShowGuide returns true whatever the data or preference, and getData
     * switches to the "_null" keys.
     */
    private var mustShowGuide = false

    //运营资源数据
    private var codeMap: MutableMap<String, ResourceDataBaseBean> = HashMap()

    /**
     * 检查是否需要显示录屏指引页面
     * */
    fun checkNeedShowGuide(): Boolean {
        // Without the flag, the guide needs both a resource for this device and the
        // "screen_record_guide" preference, which counts as true when it has never been written.
        val needShow = if (mustShowGuide) true
        else if (getData() != null && SpUtils.getBoolean("screen_record_guide", true)) true
        else false
        LePlayLog.i(TAG, "need show guide:$needShow")
        return needShow
    }

    /** 获取当前机型对应的镜像指引配置数据*/
    fun getData(): ResourceDataBaseBean? {
        //强制提醒场景使用xxx_null配置
        return if (mustShowGuide) {
            // Brands are checked in a fixed order, so a device that matches more than one check
            // takes the first; a MIUI device with the flag set reads "xiaomi_null".
            if (Utils.isMIUI()) codeMap["xiaomi_null"]
            else if (Utils.isHUAWEI()) codeMap["huawei_null"]
            else if (Utils.isVIVO()) codeMap["vivo_null"]
            else if (Utils.isOPPO()) codeMap["oppo_null"]
            else codeMap["other_null"]
        } else if (Build.VERSION.SDK_INT >= 35) {
            // SDK 35 and above uses the keys ending in "15"; a vivo device on SDK 35 without the
            // flag reads "vivo15", and a missing key yields null.
            if (Utils.isMIUI()) codeMap["xiaomi15"]
            else if (Utils.isHUAWEI()) codeMap["huawei15"]
            else if (Utils.isVIVO()) codeMap["vivo15"]
            else if (Utils.isOPPO()) codeMap["oppo15"]
            else codeMap["other15"]
        } else {
            if (Utils.isMIUI()) codeMap["xiaomi"]
            else if (Utils.isHUAWEI()) codeMap["huawei"]
            else if (Utils.isVIVO()) codeMap["vivo"]
            else if (Utils.isOPPO()) codeMap["oppo"]
            else codeMap["other"]
        }
    }

    /** 请求运营资源 */
    fun getMirrorScreenGuideResource() {
        CommonDataSource.getInstance()
            .getAppResource("mirror_tutorial",
                object : AbstractDataSource.HttpCallBack<AppReSourceDataBean?>() {
                    override fun onFail(msg: String) {
                        LePlayLog.w(TAG, "getMirrorScreenGuideResource onFail:$msg")
                    }

                    override fun onSuccess(bean: AppReSourceDataBean?) {
                        LePlayLog.i(TAG, "getMirrorScreenGuideResource success")
                        // A null or empty response leaves the existing cache as it is instead of
                        // clearing it.
                        if (bean?.data == null || bean.data.isEmpty()) return
                        for (subBean in bean.data) {
                            codeMap[subBean.code] = subBean
                        }
                    }
                })
    }

    fun isMustShowGuide(): Boolean = mustShowGuide

    fun reset() {
        mustShowGuide = false
        codeMap.clear()
    }

    fun setMustShowGuide(mustShow: Boolean) {
        mustShowGuide = mustShow
    }
}
