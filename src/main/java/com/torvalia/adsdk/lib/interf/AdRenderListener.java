/*
 * Reports whether an ad view rendered, with the code and error on failure.
 */
package com.torvalia.adsdk.lib.interf;

import android.view.View;

public interface AdRenderListener {
    void onAdRenderSuccess(View view);

    void onAdRenderFail(View view, int code, Throwable error);
}
