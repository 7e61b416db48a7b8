package com.jaltalor.platform.dynamicpage.model;

import com.jaltalor.platform.ui.base.adapter.ListItem;

/**
 * 列表中的空白间隔，由 {@link com.jaltalor.platform.dynamicpage.view.DividerView} 显示
 */
public class SpaceItem implements ListItem {
    public static final int ITEM_TYPE = 1538;
    private final int height;

    /**
     * @param height the space's height in dp
     */
    public SpaceItem(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
