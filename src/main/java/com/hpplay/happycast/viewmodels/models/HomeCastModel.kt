/*
 * Loads the home-page banner resources and turns them into a list of ResourceBannerEntity for the
 * caller. It fetches the app_index_operate2 resource through CommonDataSource and wraps each
 * returned item in order.
 */
package com.hpplay.happycast.viewmodels.models

import com.hpplay.happycast.model.entity.ResourceBannerEntity
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource

class HomeCastModel {

    fun getHomeResourceBannerData(callback: (resourceBannerList: ArrayList<ResourceBannerEntity>) -> Unit) {
        CommonDataSource.getInstance()
            .getAppResource(
                "app_index_operate2",
                object : AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
                    override fun onSuccess(bean: AppReSourceDataBean?) {
                        val otherList = handleResourceBannerData(bean)
                        // On success the callback always runs, even with an empty list when the
                        // bean or its data is null.
                        callback(otherList)
                    }

                    // Failures are dropped, so the callback is not invoked at all.
                    override fun onFail(msg: String) {
                    }
                })
    }

    private fun handleResourceBannerData(bean: AppReSourceDataBean?): ArrayList<ResourceBannerEntity> {
        val resourceBannerList = ArrayList<ResourceBannerEntity>()
        bean?.data?.forEach {
            resourceBannerList.add(ResourceBannerEntity(it))
        }
        return resourceBannerList
    }

    companion object {
        const val TAG = "HomeCastModel"
    }
}
