/*
 * A GridView with optional caps on its measured width and height, where -1 means no cap.
 */
package com.hpplay.happycast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MaxGridView extends GridView {

    private int maxHeight;
    private int maxWidth;

    public MaxGridView(Context paramContext) {
        super(paramContext);
        this.maxHeight = -1;
        this.maxWidth = -1;
    }

    public MaxGridView(Context paramContext,  AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.maxHeight = -1;
        this.maxWidth = -1;
    }

    public MaxGridView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.maxHeight = -1;
        this.maxWidth = -1;
    }

    public int getMaxHeight() {
        return this.maxHeight;
    }

    public int getMaxWidth() {
        return this.maxWidth;
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        // A limit of zero or more replaces the parent's spec with AT_MOST that limit, dropping the
        // parent's own bound: with maxHeight 500 the grid may measure up to 500 even if the parent
        // offered only 300.
        if (this.maxHeight > -1) {

            paramInt2 = MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST);
        }
        if (this.maxWidth > -1) {

            paramInt1 = MeasureSpec.makeMeasureSpec(this.maxWidth, MeasureSpec.AT_MOST);
        }
        super.onMeasure(paramInt1, paramInt2);
    }

    /**
     * No relayout is requested here, so a new limit takes effect at the next measure pass.
     */
    public void setMaxHeight(int paramInt) {
        this.maxHeight = paramInt;
    }

    public void setMaxWidth(int paramInt) {
        this.maxWidth = paramInt;
    }
}
