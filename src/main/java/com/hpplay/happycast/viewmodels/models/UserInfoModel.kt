/*
 * Fetches the signed-in user's profile and refreshes the enterprise access token over HTTP,
 * caching the results in SpUtils storage. getUserInfo sets the token on the RxHttp header manager,
 * requests the profile URL with the token appended, and posts the parsed entity to userInfo for
 * observers. When the reply reports success, it also writes the profile fields to storage and then
 * calls SDKManager.setUuidAndToken. refreshAccessToken stores the returned token type and access
 * token, then clears the device cache, reads its collected devices and starts a new search.
 */
package com.hpplay.happycast.viewmodels.models

import androidx.lifecycle.MutableLiveData

import com.hpplay.common.AppUrl
import com.hpplay.common.asyncmanager.AsyncHttpParameter
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener
import com.hpplay.common.asyncmanager.AsyncManager
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.DeviceCacheManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.enterprise.api.EnterpriseApiServer
import com.hpplay.enterprise.beans.EnterpriseAuthBean
import com.hpplay.entity.UserInfoEntity
import com.hpplay.net.datasource.AbstractDataSource

import io.github.belvirel.rxhttp.RxHttpHeaderManager

class UserInfoModel() {

    companion object {
        const val TAG = "UserInfoModel"
    }

    /**
     * postValue is used below, and it can be called from any thread, unlike setValue.
     */
    var userInfo: MutableLiveData<UserInfoEntity> = MutableLiveData<UserInfoEntity>()

    fun getUserInfo(token: String) {
        run {
            // Stores the token on the shared RxHttp header manager, so it stays set after this
            // call returns.
            RxHttpHeaderManager.getInstance().token = token
            val asyncHttpParameter = AsyncHttpParameter(AppUrl.GET_USER_INFO + token, "")
            AsyncManager.getInstance().exeHttpTask(asyncHttpParameter, object : AsyncHttpRequestListener {
                override fun onRequestResult(parameter: AsyncHttpParameter) {
                    try {
                        LePlayLog.i(TAG, "loggin getUserInfo onRequestResult result: " + parameter.out.result)
                        if (1 == parameter.out.resultType) {

                        } else {
                            // Utils.parseResult turns the reply into a UserInfoEntity; a null
                            // result posts nothing and stores nothing.
                            val infoEntity = Utils.parseResult(asyncHttpParameter, UserInfoEntity::class.java)
                            if(infoEntity != null){
                                userInfo.postValue(infoEntity)
                                // The entity has already been posted at this point; isSuccess is
                                // compared to true, so both false and null skip the caching below.
                                if(infoEntity.isSuccess == true){
                                    SpUtils.putString("head_image",infoEntity.data.icon)
                                    SpUtils.putString("user_name",infoEntity.data.username)
                                    SpUtils.putString("mobile",infoEntity.data.mobile)
                                    SpUtils.putString("user_id",infoEntity.data.uuid)
                                    SpUtils.putString("nick_name",infoEntity.data.name)
                                    SpUtils.putInt("is_vip",infoEntity.data.isvip)
                                    SpUtils.putInt("is_bind_qq",infoEntity.data.hasQq)
                                    SpUtils.putInt("is_bind_wx",infoEntity.data.hasWx)
                                    // Only presence is stored: any non-null password, even an
                                    // empty one, records true.
                                    SpUtils.putBoolean("is_set_pw",if(infoEntity.data.password == null) false else true)
                                    // Called only on success, after every profile field has been
                                    // written.
                                    SDKManager.getInstance().setUuidAndToken()
                                }
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        // Any exception in parsing or storage is logged as a warning and
                        // swallowed, and writes made before it stay in place.
                        LePlayLog.w(TAG, e)
                    }
                }
            })
        }
    }

    fun  refreshAccessToken(){
        EnterpriseApiServer.refreshAccessToken(object : AbstractDataSource.HttpCallBack<EnterpriseAuthBean>() {
            override fun onSuccess(bean: EnterpriseAuthBean?) {
                // A null bean and an unsuccessful bean both fall through to the else branch.
                if (bean != null && bean.success) {
                    LePlayLog.i(TAG, "get access token success=" + bean.data.access_token)
                    SpUtils.putString("token_type", bean.data.token_type)
                    SpUtils.putString("access_token", bean.data.access_token)
                    // Runs only after the new token type and token are stored.
                    DeviceCacheManager.getInstance().clearAll()
                    DeviceCacheManager.getInstance().collectDevices
                    DeviceCacheManager.getInstance().startSearch()
                } else {
                    // An unsuccessful reply blanks the stored access token but leaves token_type
                    // as it was.
                    SpUtils.putString("access_token", "")
                }
            }

            override fun onFail(msg: String) {
                // A transport failure only logs, so unlike the unsuccessful case the stored token
                // is kept.
                LePlayLog.i(TAG, "get access token failure=$msg")
            }
        })
    }
}
