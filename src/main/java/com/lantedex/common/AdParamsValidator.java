/*
 * Checks a load request before any manager is created, returning the first failing check as an
 * error or null when all pass.
 */
package com.lantedex.common;

import android.content.Context;
import android.text.TextUtils;

import com.lantedex.UMTSDK;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.IAdListener;
import com.lantedex.base.bean.AdBean;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.constant.ErrorConstant;

public class AdParamsValidator {
    /**
     * 校验加载广告的参数（context、slot、广告类型）
    */
    public static AdError2 validateParams(Context context, int ptype, AdRequestBean bean, IAdListener listener) {
        // The checks run in a fixed order: context, config, slot id, SDK init, then ad type. Only
        // the first failure is reported.
        if (context == null) {
            return new AdError2(ErrorConstant.LOAD_PARAMS_CONTEXT_ERROR.getCodeString(), ErrorConstant.LOAD_PARAMS_CONTEXT_ERROR.getMsg());
        }
        UMTAdConfig adConfig = bean.adConfig;

        if (adConfig == null) {
            return new AdError2(ErrorConstant.LOAD_PARAMS_SLOT_ERROR.getCodeString(), ErrorConstant.LOAD_PARAMS_SLOT_ERROR.getMsg());
        }

        // A config without a mediation slot id counts as a slot error, the same as a missing
        // config.
        if (TextUtils.isEmpty(adConfig.mediationSlotId)) {
            return new AdError2(ErrorConstant.LOAD_PARAMS_SLOT_ERROR.getCodeString(), ErrorConstant.LOAD_PARAMS_SLOT_ERROR.getMsg());
        }

        if (!UMTSDK.isInit()) {
            return new AdError2(ErrorConstant.INIT_ERROR.getCodeString(), ErrorConstant.INIT_ERROR.getMsg());
        }

        AdBean adBean = bean.adBean;
        // The type check runs only when AdBeanFactory found a cached slot bean. A slot with no
        // cached entry passes here with any type.
        if (adBean != null) {
            if (ptype != adBean.adType) {
                return new AdError2(ErrorConstant.LOAD_PARAMS_SLOT_ADTYPE_ERROR.getCodeString(), ErrorConstant.LOAD_PARAMS_SLOT_ADTYPE_ERROR.getMsg());
            }
        }
        return null;
    }
}
