package com.bytedance.sdk.commonsdk.biz.proguard.slider;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

/**
 * 范围滑块触摸助手类
 * 用于分发范围滑块触摸事件
 */
public final class RangeSliderTouchHelper {

  /**
   * 分发范围滑块开始触摸事件
   * @param listener 范围滑块触摸监听器
   * @param slider 范围滑块对象
   */
  public static void dispatchRangeSliderStartTouch(RangeSlider.OnSliderTouchListener listener, @NonNull Object slider) {
    // 直接转换为RangeSlider类型再调用回调方法
    listener.onStartTrackingTouch((RangeSlider) slider);
  }

  /**
   * 分发范围滑块停止触摸事件
   * @param listener 范围滑块触摸监听器
   * @param slider 范围滑块对象
   */
  public static void dispatchRangeSliderStopTouch(RangeSlider.OnSliderTouchListener listener, @NonNull Object slider) {
    // 直接转换为RangeSlider类型再调用回调方法
    listener.onStopTrackingTouch((RangeSlider) slider);
  }
}
