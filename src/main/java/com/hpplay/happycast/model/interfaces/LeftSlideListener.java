/*
 * Single callback fired on a slide, carrying two int values.
 */
package com.hpplay.happycast.model.interfaces;

/**
 * 说明：侧拉监听器
 */
public interface LeftSlideListener {

    void onSlide(int i, int i1);
}
