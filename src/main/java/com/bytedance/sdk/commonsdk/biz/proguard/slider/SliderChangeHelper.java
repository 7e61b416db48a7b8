package com.bytedance.sdk.commonsdk.biz.proguard.slider;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

/**
 * 滑块值改变助手类
 * 用于分发滑块值改变事件
 */
public final class SliderChangeHelper {

  /**
   * 分发滑块值改变事件
   * @param listener 滑块改变监听器
   * @param slider 滑块对象
   * @param value 新值
   * @param fromUser 是否由用户操作触发
   */
  public static void dispatchSliderValueChange(Slider.OnChangeListener listener, @NonNull Object slider, float value, boolean fromUser) {
    // The cast throws ClassCastException when slider is not a Slider; listener must not be null.
    listener.onValueChange((Slider) slider, value, fromUser);
  }
}
