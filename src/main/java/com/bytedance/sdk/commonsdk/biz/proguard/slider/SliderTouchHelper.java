package com.bytedance.sdk.commonsdk.biz.proguard.slider;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

/**
 * 滑块触摸助手类
 * 用于分发滑块触摸事件
 */
public final class SliderTouchHelper {

  /**
   * 分发滑块开始触摸事件
   * @param listener 滑块触摸监听器
   * @param slider 滑块对象
   */
  public static void dispatchSliderStartTouch(Slider.OnSliderTouchListener listener, @NonNull Object slider) {
    // 直接转换为Slider类型再调用回调方法
    listener.onStartTrackingTouch((Slider) slider);
  }

  /**
   * 分发滑块停止触摸事件
   * @param listener 滑块触摸监听器
   * @param slider 滑块对象
   */
  public static void dispatchSliderStopTouch(Slider.OnSliderTouchListener listener, @NonNull Object slider) {
    // 直接转换为Slider类型再调用回调方法
    listener.onStopTrackingTouch((Slider) slider);
  }
}
