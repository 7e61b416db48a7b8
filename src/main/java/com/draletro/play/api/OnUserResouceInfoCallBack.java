/*
 * Callback that delivers a list of user resource records on success, or an error message.
 */
package com.draletro.play.api;

import com.draletro.core.datacenter.entity.UserResourceInfo;

import java.util.List;

public interface OnUserResouceInfoCallBack {

    void onSuccess(List<UserResourceInfo> data);

    void onFailed(String errMsg);
}
