/*
 * Receives success, or failure with an AdError2, of a material audit request.
 */
package com.lantedex.common.material;

import com.lantedex.base.bean.AdError2;

public interface MaterialCallback {

    void onSucc();
    void onFail(AdError2 error);
}
