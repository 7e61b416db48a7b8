package com.hpplay.picturelib.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The photo screens' picture grid (named in their layouts); a plain RecyclerView.
 */
public class RecyclerPreloadView extends RecyclerView {
    public RecyclerPreloadView(Context context) {
        super(context);
    }

    public RecyclerPreloadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
