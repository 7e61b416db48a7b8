package com.bytedance.sdk.commonsdk.biz.proguard.slider;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

/**
 * 范围滑块值改变助手类
 * 用于分发范围滑块值改变事件
 */
public final class RangeSliderChangeHelper {

  /**
   * 分发范围滑块值改变事件
   * @param listener 范围滑块改变监听器
   * @param slider 范围滑块对象
   * @param value 新值
   * @param fromUser 是否由用户操作触发
   */
  public static void dispatchRangeSliderValueChange(RangeSlider.OnChangeListener listener, @NonNull Object slider, float value, boolean fromUser) {
    // 直接转换为RangeSlider类型再调用回调方法
    listener.onValueChange((RangeSlider) slider, value, fromUser);
  }
}
