/*
 * Keeps watermark text, color, text size and line spacing in static fields shared by the whole
 * process. Static setters write these fields, and the getters on the single INSTANCE read them
 * back, so every caller sees the latest values.
 */
package com.lanrobex.office;

import android.graphics.Color;

public final class CustomWatermarkHelper {
    public final static CustomWatermarkHelper INSTANCE = new CustomWatermarkHelper();
    public static String customWaterMarkText = "";
    public static int   customWaterMarkColor = Color.RED;
    public static float customWaterMarkTextSize = 36;
    public static int customWaterMarkLineSpace =  80 ;
    private CustomWatermarkHelper() {
        super();
    }
    /** 返回自定义水印文字 */
    public String getWatermarkText() {
    	return customWaterMarkText;
    }
    /** 返回自定义颜色 */
    public int getTextColor() {
    	return customWaterMarkColor;
    }
    /** 返回自定义文字大小 */
    public float getTextSize() {
    	return customWaterMarkTextSize;
    }
    /** 返回自定义水印线间距 */
	public int getLineSpace() {
		return customWaterMarkLineSpace;
	}
	/** 设置自定义水印线间距 */
	public void setLineSpace(int customWaterMarkLineSpace) {
		// This is an instance method, but it writes the static field, so the change applies to
		// every caller.
		CustomWatermarkHelper.customWaterMarkLineSpace = customWaterMarkLineSpace;
	}
	/** 设置自定义水印 */
    public static void setCustomWatermark(String text, int color, float textSize) {
    	// A null text keeps the previous text, while color and size are always overwritten.
    	if (text != null)
    		customWaterMarkText = text;

        customWaterMarkColor = color;
        customWaterMarkTextSize = textSize;
    }
    
    /** 设置自定义水印 */
    public static void setCustomWatermark(String text, int color, float textSize, int lineSpace) {
    	if (text != null)
    		customWaterMarkText = text;

        customWaterMarkColor = color;
        customWaterMarkTextSize = textSize;
        customWaterMarkLineSpace = lineSpace;
    }
    
    /** 设置自定义水印 */
    public static void setCustomWatermark(String text) {
    	if (text != null)
    		customWaterMarkText = text;
    	
    	// This overload resets color and size to their initial values but leaves the current line
    	// spacing unchanged.
    	customWaterMarkColor = Color.RED;
        customWaterMarkTextSize = 36;
    }
}
