/*
 * Reports success, or failure with an AdError2, of one ADN's initialization.
 */
package com.lantedex.common.interfaces;

import com.lantedex.base.bean.AdError2;

/**
 * 针对某个具体的ADN，初始化的回调
 */
public interface AdnInitListener {

    void onSucc();
    void onFail(AdError2 error);
}
