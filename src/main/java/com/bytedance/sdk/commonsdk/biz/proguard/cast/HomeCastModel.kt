/*
 * Loads home banners: loadBanners requests the app_index_operate2 resource group, and
 * BannerCallBack turns each returned data item into a ResourceBannerEntity before passing the list
 * on.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast

import com.hpplay.happycast.model.entity.ResourceBannerEntity
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource

class HomeCastModel {
    fun loadBanners(dataCallback: (ArrayList<ResourceBannerEntity>) -> Unit) {
        CommonDataSource.getInstance().getAppResource(
            "app_index_operate2", BannerCallBack(dataCallback, this)
        )
    }

    private fun toBannerList(dataBean: AppReSourceDataBean?): ArrayList<ResourceBannerEntity> {
        val list = ArrayList<ResourceBannerEntity>()
        // A null bean or a null data list yields an empty list rather than null.
        if (dataBean != null && dataBean.data != null) {
            for (data in dataBean.data!!) {
                list.add(ResourceBannerEntity(data))
            }
        }
        return list
    }

    class BannerCallBack(private val callback: (ArrayList<ResourceBannerEntity>) -> Unit, private val model: HomeCastModel) :
        AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {

        /**
         * Failures are swallowed, so the caller's callback is never invoked on failure.
         */
        override fun onFail(msg: String) {
        }

        override fun onSuccess(dataBean: AppReSourceDataBean?) {
            // Success always calls back, possibly with an empty list.
            callback(model.toBannerList(dataBean))
        }
    }

    companion object {
        const val TAG: String = "HomeCastModel"
    }
}
