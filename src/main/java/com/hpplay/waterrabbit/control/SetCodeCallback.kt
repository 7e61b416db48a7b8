/*
 * A non-null success body opens the controller's apply dialog for the code given at construction;
 * a null body does nothing, and failure toasts the returned message.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.util.ToastUtils
import com.hpplay.waterrabbit.bean.ApplyAddBean
import com.hpplay.waterrabbit.http.HttpCallBack

private class SetCodeCallback(private val controller: MeetingController, private val code: String) : HttpCallBack<ApplyAddBean>() {
    override fun onFailure(code: Int, msg: String?) {
        // Here code is the error code parameter, not the stored field.
        ToastUtils.toastMessage(msg)
    }

    override fun onSuccess(result: ApplyAddBean?) {

        if(result!=null){
            controller.showApplyDialog(code, result)
        }

    }

}
