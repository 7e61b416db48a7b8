/* Stand-in for the SwapRecyclerView library (not the vendor's code): the app uses it as a plain RecyclerView;
 * no swipe-to-reveal menu is called. */
package com.gxz.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SwapRecyclerView extends RecyclerView {
    public SwapRecyclerView(Context context) {
        super(context);
    }

    public SwapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
