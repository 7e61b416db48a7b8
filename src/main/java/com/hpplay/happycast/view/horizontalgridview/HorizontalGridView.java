/*
 * Lays every item of a BaseAdapter side by side in one horizontal LinearLayout, which is the
 * scroll view's only child and is made in the constructor. setAdapter moves the observer from the
 * old adapter to the new one and fills the row at once. After that, each onChanged from the
 * adapter rebuilds the whole row from scratch.
 */
package com.hpplay.happycast.view.horizontalgridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * One row of the adapter's items that scrolls sideways; the row is rebuilt whenever the adapter's data changes.
 */
public class HorizontalGridView extends HorizontalScrollView {
    private final LinearLayout mRow;
    private BaseAdapter mAdapter;
    /**
     * One observer instance serves every adapter in turn, so unregistering it from the old adapter
     * stops that adapter from rebuilding the row.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }
    };

    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(mRow);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        adapter.registerDataSetObserver(mObserver);
        fillRow();
    }

    private void fillRow() {
        // Old item views are dropped first, so a rebuild never leaves stale items behind a shorter
        // list.
        mRow.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // No convertView is passed, so the adapter must make a fresh view for each item on
            // every rebuild.
            mRow.addView(mAdapter.getView(i, null, mRow));
        }
    }
}
