package com.bytedance.sdk.commonsdk.biz.proguard.popup2;

import android.content.Context;

import com.hpplay.net.base.ResourceDataBaseBean;

import java.util.List;

/**
 * The home page's business activities popup; see {@link BusinessActivitiesPopupWindow}.
 */
public class c extends BusinessActivitiesPopupWindow {

    public c(Context context, List<? extends ResourceDataBaseBean> resourceDataBeans) {
        super(context, resourceDataBeans);
    }
}
