/*
 * Maps list items to integer view types, and view types to layout resource ids. Subclasses decide
 * each item's type. Layouts are registered either one type at a time with addLayout or by array
 * index with addLayouts, and mixing the two throws.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.viewtype;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import java.util.List;

public abstract class ItemViewTypeMapper<T> {

    private static final int INVALID_TYPE = -255;

    private SparseIntArray layoutIds;
    private boolean singleMode;
    private boolean arrayMode;

    public ItemViewTypeMapper(SparseIntArray layoutIds) {
        this.layoutIds = layoutIds;
    }

    public ItemViewTypeMapper() {
    }

    private void putLayoutId(int type, @LayoutRes int layoutId) {
        if (layoutIds == null) layoutIds = new SparseIntArray();
        layoutIds.put(type, layoutId);
    }

    private void ensureModeNotConflicting(boolean conflict) {
        if (conflict) throw new RuntimeException("Don't mess two register mode");
    }

    // 根据当前数据获取type类型
    protected abstract int getItemViewType(T t);

    // 根据数据源中的position位置获取type类型
    public final int getItemViewTypeAt(List<T> data, int position) {
        T t = data.get(position);
        // A null item gets -255 without reaching the subclass.
        return t != null ? getItemViewType(t) : INVALID_TYPE;
    }

    // 根据type类型获取layoutId
    public final int getLayoutId(int type) {
        // An unregistered type returns -404. This needs a map passed to the constructor or at
        // least one added layout, because layoutIds is null otherwise.
        return layoutIds.get(type, -404);
    }

    public ItemViewTypeMapper addLayout(int type, @LayoutRes int layoutId) {
        singleMode = true;
        ensureModeNotConflicting(arrayMode);
        putLayoutId(type, layoutId);
        return this;
    }

    public ItemViewTypeMapper addLayouts(@LayoutRes int...layoutIds) {
        arrayMode = true;
        ensureModeNotConflicting(singleMode);
        // The array index becomes the type, so addLayouts(a, b) maps type 0 to a and type 1 to b.
        for (int i = 0; i < layoutIds.length; i++) putLayoutId(i, layoutIds[i]);
        return this;
    }


}
