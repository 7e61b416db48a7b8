package com.bytedance.sdk.commonsdk.biz.proguard.fi;

import android.view.View;

/** Told when a cell of the picture grid is tapped, with the cell's view and position. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
