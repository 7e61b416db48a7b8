/*
 * Refresh frame that builds its own ClassicDefaultHeader in every constructor, installs it as the
 * header view and registers it for the UI callbacks, so the header follows the frame's refresh
 * states. getHeader returns that same instance.
 */
package com.hpplay.happycast.refreshLayout;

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

    private void initViews() {
        mPtrClassicHeader = new ClassicDefaultHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        addUIHandler(mPtrClassicHeader);
    }

    public ClassicDefaultHeader getHeader() {
        return mPtrClassicHeader;
    }
}
