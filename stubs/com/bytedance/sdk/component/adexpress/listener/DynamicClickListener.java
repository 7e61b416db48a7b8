/* Stand-in for the Pangle ad SDK's express rendering parts (not the vendor's code): clicks on a rendered template. */
package com.bytedance.sdk.component.adexpress.listener;

import android.view.View;

import com.bytedance.sdk.component.adexpress.ClickInfo;

public interface DynamicClickListener {
    void onClick(View view, int type, ClickInfo info);

    void onClickWithType(View view, int type, ClickInfo info, int switchType);
}
