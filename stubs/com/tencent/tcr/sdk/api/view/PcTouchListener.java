/* Stand-in for a type of the Tencent Cloud Render SDK that the tree's files lack (not the vendor's code): the PC-mode touch listener type, which the render view hands to its input handler, with the reset that the zoom handler calls and the click listener type; nothing in the app creates one. */
package com.tencent.tcr.sdk.api.view;

import android.view.View;

public interface PcTouchListener extends View.OnTouchListener {
    void resetTouch();

    interface OnClickListener {
        void onClickDown();

        void onClickUp();
    }
}
