/*
 * GridView that sets its own layout height from the adapter's item count, counting four items per
 * row, and recomputes it when the adapter is set and on every change the adapter reports.
 */
package com.hpplay.happycast;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public class AutoResizingGridView extends GridView {
    public AutoResizingGridView(Context context) {
        super(context);
    }

    public AutoResizingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoResizingGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Each setAdapter call adds one more observer to whichever adapter it is given.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                setHeight();
            }
        });

        setHeight();
    }

    private void setHeight() {
    	ListAdapter la = getAdapter();
    	int col = 4;
    	int icount = la.getCount()/col;
    	int totalHeight = 0;
    	
    	// Rows round up: 9 items give 2 full rows plus 1, so 3 rows.
    	if(la.getCount()%col >0) icount += 1;
    	
    	int icolheight = getResources().getDimensionPixelSize(R.dimen.pad88dp);
    	totalHeight = icolheight * icount;

    	// No items give a height of 0, which is replaced by 300 px.
    	if(totalHeight < 10)	totalHeight = 300;
    	// Needs layout params already present, so the view must have them before setAdapter is
    	// called.
    	ViewGroup.LayoutParams params = getLayoutParams();
    	int ivspacing = getResources().getDimensionPixelSize(R.dimen.pad2dp);
    	// Spacing uses rows - 1 gaps: 9 items give 2 gaps for 3 rows, and 1 to 3 items give no
    	// gap.
    	int idividerheight = la.getCount() == 0 ? 0 : (icount -1) * ivspacing;
        params.height = totalHeight + idividerheight;
        params.height += getResources().getDimensionPixelSize(R.dimen.pad30dp);
        setLayoutParams(params);
        
        Log.i("autogridview", "setHeight col="+ col + ",totalHeight="+totalHeight+",dividerHeights="+idividerheight);
    }
   
}
