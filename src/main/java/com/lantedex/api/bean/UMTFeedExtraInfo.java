/*
 * Views and settings a caller hands over when registering a feed ad: clickable views,
 * creative-area views, a close view, extras and layout params for a choice view.
 */
package com.lantedex.api.bean;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UMTFeedExtraInfo {

    /**
     * This list starts empty while the creative list starts null, so only the second getter can
     * return null without a setter call.
     */
    public List<View> clickViewList = new ArrayList<>(); //广告内可以点击的 view 集合
    public List<View> creativeClickViewList; //创意区域的点击view列表

    public View closeView; //点击关闭的view
    public Map<String, Object> extraMap;  //adn额外信息
    public FrameLayout.LayoutParams choiceViewLayoutParams; //选择器位置定义

    public FrameLayout.LayoutParams getChoiceViewLayoutParams() {
        return choiceViewLayoutParams;
    }

    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams choiceViewLayoutParams) {
        this.choiceViewLayoutParams = choiceViewLayoutParams;
    }

    public List<View> getClickViewList() {
        // Removes the close view from the stored list itself, not a copy, so the close view never
        // counts as a click target and the caller's list changes too. List.remove drops only the
        // first match.
        if (clickViewList != null && closeView != null) {
            clickViewList.remove(closeView);
        }
        return clickViewList;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }

    public View getCloseView() {
        return closeView;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    public List<View> getCreativeClickViewList() {
        if (creativeClickViewList != null && closeView != null) {
            creativeClickViewList.remove(closeView);
        }
        return creativeClickViewList;
    }

    public void setCreativeClickViewList(List<View> creativeClickViewList) {
        this.creativeClickViewList = creativeClickViewList;
    }


    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public void setExtraMap(Map<String, Object> extraMap) {
        this.extraMap = extraMap;
    }
}
