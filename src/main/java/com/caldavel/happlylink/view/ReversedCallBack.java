package com.caldavel.happlylink.view;

import java.io.Serializable;

/**
 * 接口回调
 *
 */
public interface ReversedCallBack extends Serializable {
    /**
     * @param object 要回调的参数对象
     * @param code   用来区分回调
     */

    void onReversedCallBack(Object object, int code);
}
