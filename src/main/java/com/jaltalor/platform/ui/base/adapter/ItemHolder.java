/*
 * Implemented by item views; ItemAdapter calls bind with the position and item each time the view
 * is bound.
 */
package com.jaltalor.platform.ui.base.adapter;

/**
 * 显示一种列表项的视图：适配器把位置与列表项交给它
 */
public interface ItemHolder<T> {
    void bind(int position, T item);
}
