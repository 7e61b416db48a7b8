/*
 * Runs device search and banner loading for casting and publishes the results through LiveData.
 * startSearch5 registers searchListener with the DeviceCacheManager singleton and starts a search,
 * registerSearchListener only attaches the listener, and stopSearch detaches it.
 * DeviceSearchListener posts each non-null result list to deviceListLiveData, and requestBanners
 * posts what loadBanners returns to bannerLiveData. stopSearch is the only place the listener is
 * detached, because onCleared only cancels searchTimer.
 */
package com.hpplay.happycast.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.sdk.commonsdk.biz.proguard.cast.CommonCastModel
import com.bytedance.sdk.commonsdk.biz.proguard.cast.HomeCastModel
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.DeviceCacheManager
import com.hpplay.common.manager.LelinkDevice
import com.hpplay.common.MyLelinkServiceInfo
import com.hpplay.happycast.model.entity.ResourceBannerEntity
import java.util.Timer

/**
 * CastViewModel - 投屏ViewModel
 */
class CastViewModel : ViewModel() {

    companion object {
        const val TAG = "CastViewModel"
    }

    val castController = CommonCastModel()
    val bannerRepository = HomeCastModel()
    var searchTimer: Timer = Timer()

    /**
     * The same instance is passed to every set and remove call in this class.
     */
    private var searchListener = DeviceSearchListener()

    /**
     * 设备列表数据
     */
    val deviceListLiveData: MutableLiveData<List<LelinkDevice>> by lazy {
        // Created on first access, and fed with postValue so updates may come from background
        // threads.
        MutableLiveData<List<LelinkDevice>>()
    }

    // Copies the given devices and appends a placeholder entry of device type 1
    private fun appendPlaceholderDevice(list: ArrayList<LelinkDevice?>): List<LelinkDevice?> {
        // mDeviceList is always empty, so the placeholder's lelinkServiceInfos ends up an empty
        // list.
        val deviceList = ArrayList<MyLelinkServiceInfo>()
        val mDeviceList = ArrayList<MyLelinkServiceInfo>()
        val devices: MutableList<LelinkDevice?> = ArrayList()
        for (device in list) {
            devices.add(device)
        }
        deviceList.addAll(mDeviceList)
        val placeHolderDevice = LelinkDevice()
        placeHolderDevice.deviceType = 1
        placeHolderDevice.lelinkServiceInfos = deviceList
        // Example: two devices in gives three entries out, with the placeholder last; null entries
        // are kept as they are.
        devices.add(placeHolderDevice)
        return devices
    }

    fun stopSearch() {
        DeviceCacheManager.getInstance().removeSearchDeviceListener(searchListener)
    }

    /**
     * Banner数据
     */
    val bannerLiveData: MutableLiveData<List<ResourceBannerEntity>> by lazy {
        MutableLiveData<List<ResourceBannerEntity>>()
    }

    fun requestBanners() {
        // postValue lets the callback run on any thread, and observers receive the value on the
        // main thread.
        bannerRepository.loadBanners { banners ->
            bannerLiveData.postValue(banners)
        }
    }

    fun startSearch5() {
        LePlayLog.i(TAG,"startSearchDevice...")
        DeviceCacheManager.getInstance().setSearchDeviceListener(searchListener)
        DeviceCacheManager.getInstance().startSearch(true);
    }

    fun registerSearchListener() {
        DeviceCacheManager.getInstance().setSearchDeviceListener(searchListener)
    }

    override fun onCleared() {
        // A cancelled Timer cannot schedule new tasks, so this runs only when the ViewModel is
        // discarded.
        searchTimer.cancel()
        super.onCleared()
    }


    /**
     * 搜索设备监听
     */
    inner class DeviceSearchListener : DeviceCacheManager.SearchDeviceListener {

        override fun onResult(message: ArrayList<LelinkDevice>?) {
            // A null result is ignored, so observers keep the last list posted.
            message?.let {
                deviceListLiveData.postValue(it)
            }

        }
    }
}
