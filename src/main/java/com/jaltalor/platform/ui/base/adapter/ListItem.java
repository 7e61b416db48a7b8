package com.jaltalor.platform.ui.base.adapter;

/**
 * 列表项：{@link ItemAdapter} 按它的类型选出显示它的视图
 */
public interface ListItem {
    int getItemType();
}
