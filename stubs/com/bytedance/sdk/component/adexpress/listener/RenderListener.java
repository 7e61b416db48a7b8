/* Stand-in for the Pangle ad SDK's express rendering parts (not the vendor's code): render results. */
package com.bytedance.sdk.component.adexpress.listener;

import android.view.View;

public interface RenderListener {
    void onRenderSuccess(View view, RenderResult result);

    void onRenderFail(int code, String msg);
}
