package com.torvalia.adsdk.lib.model;

import android.view.View;

import java.util.List;

/**
 * The views of a self-rendered ad that the media registers: those that count as a click on the ad,
 * and the one that closes it.
 */
public class NativeAdvertExtraInfo {
    public List<View> clickViewList;
    public View closeView;
}
