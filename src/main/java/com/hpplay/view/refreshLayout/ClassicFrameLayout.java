/*
 * Frame layout whose every constructor builds a ClassicDefaultHeader from its own context,
 * installs it as the header view and registers it as a UI handler, so that one instance both draws
 * the header and receives the position and refresh callbacks.
 */
package com.hpplay.view.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;

public class ClassicFrameLayout extends MyFrameLayout {
    private ClassicDefaultHeader mPtrClassicHeader;

    public ClassicFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public ClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * This runs after the super constructor has finished, and getHeader returns this same
     * instance.
     */
    private void initViews() {
        mPtrClassicHeader = new ClassicDefaultHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        addUIHandler(mPtrClassicHeader);
    }

    public ClassicDefaultHeader getHeader() {
        return mPtrClassicHeader;
    }

}
