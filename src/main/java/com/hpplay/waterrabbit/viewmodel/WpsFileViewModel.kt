/*
 * Wraps file-related network calls for the view layer: each method picks an AppUrl or WpsUrl
 * endpoint and hands the URL, params and tag to the inherited networkbaseRepository. The two link
 * methods also splice fileId and access_token from params into the URL. Callers observe the
 * returned MutableLiveData of TKState, typed to the expected bean; the class keeps no state of its
 * own.
 */
package com.hpplay.waterrabbit.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.hpplay.waterrabbit.bean.DeskFileBean
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.bean.wps.WithTokenLinkBean
import com.hpplay.waterrabbit.bean.wps.WpsFileBean
import com.hpplay.waterrabbit.bean.wps.WpsLinkBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.wps.WpsUrl
import com.hpplay.waterrabbit.vm.BaseViewModel
import com.hpplay.waterrabbit.vm.TKState

import java.util.ArrayList

class WpsFileViewModel(application: Application) : BaseViewModel(application) {


    /**
     * 创建/编辑文件链接
     */
    fun createOrEditLink(params:Map<String, Any>?=null,tag:Any?=null): MutableLiveData<TKState<WpsLinkBean>> {
        // For fileId 42 and access_token abc this yields CREATE_EDIT_LINK +
        // "/42/links?access_token=abc"; a null params or missing key puts the text "null" in the
        // URL.
        var Url=WpsUrl.CREATE_EDIT_LINK+"/"+params?.get("fileId")+"/links?access_token="+params?.get("access_token")
        // params is still sent in full, so fileId and access_token travel in both the URL and the
        // body.
        return networkbaseRepository.httpPost(context, Url, params, tag)
    }

    /**
     * APP删除文件
     */
    fun deleteUserFile(params: Map<String, Any>? = null,tag: Any?=null): MutableLiveData<TKState<EmptyBean>> {
        var url =AppUrl.REMOVE_USER_FILE
        return networkbaseRepository.httpPost(context, url, params, tag)
    }
    /**
     * 查看个人空间文件列表
     */
    fun getPersonalFiles(params:Map<String, Any>?=null,tag:Any?=null): MutableLiveData<TKState<WpsFileBean>> {
        return networkbaseRepository.httpGet(context, WpsUrl.GET_PERSONAL_APP_FILES, params, tag)
    }



    /**
     * 获取用户文件列表
     */
    fun getUserFileList(params:Map<String, Any>?=null,tag:Any?=null): MutableLiveData<TKState<ArrayList<DeskFileBean>>> {
        var url =AppUrl.GET_USER_FILES
        return networkbaseRepository.httpGet(context, url, params, tag)
    }

    /**
     * 获取可编辑链接
     */
    fun withEditToken(params:Map<String, Any>?=null,tag:Any?=null): MutableLiveData<TKState<WithTokenLinkBean>> {
        // Built like createOrEditLink's URL, but on the GET_PERSONAL_FILES base with a
        // with_edit_token suffix.
        var url =WpsUrl.GET_PERSONAL_FILES+"/"+params?.get("fileId")+"/links/with_edit_token?access_token="+params?.get("access_token");
        return networkbaseRepository.httpGet(context, url, params, tag)
    }

    /**
     * 获取桌面文件列表
     */
    fun requestDeskFileList(params: Map<String, Any>? = null,tag: Any?=null): MutableLiveData<TKState<ArrayList<DeskFileBean>>> {
        // Sends params through httpPostForm, unlike the httpPost calls above.
        return networkbaseRepository.httpPostForm(context, AppUrl.URL_DESK_FILE_LIST, params, tag)
    }
}
