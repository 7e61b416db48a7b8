/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): the views a native ad registers for clicks and closing. */
package com.zaltelio.core.bean;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class UMNNativeExtraInfo {
    public List<View> clickViewList;
    public List<View> creativeClickViewList;
    public FrameLayout.LayoutParams choiceViewLayoutParams;
    public View closeView;

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }

    public void setCreativeClickViewList(List<View> creativeClickViewList) {
        this.creativeClickViewList = creativeClickViewList;
    }

    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams choiceViewLayoutParams) {
        this.choiceViewLayoutParams = choiceViewLayoutParams;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }
}
