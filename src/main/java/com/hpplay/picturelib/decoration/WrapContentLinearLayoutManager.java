package com.hpplay.picturelib.decoration;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.common.logcollector.LePlayLog;

/**
 * A linear layout manager that survives the "inconsistency detected" crash RecyclerView throws
 * when its data changes under a layout pass; the pass is dropped and the next one redraws.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "WrapContentLinearLayoutManager";

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LePlayLog.w(TAG, e);
        }
    }
}
