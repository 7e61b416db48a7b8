/*
 * Base for expandable lists that keeps the expanded flag and a list which may be null. Every
 * accessor treats a null list as empty: lookups return null, -1 or false instead of throwing.
 * getCount is left to subclasses.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.expandable;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableList<T> implements Expandable<T> {
    protected List<T> items;
    protected boolean expanded = false;

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public void setExpanded(boolean expand) {
        this.expanded = expand;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * The list is stored by reference, not copied, so the caller and this object share later
     * changes.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public boolean containsItem(T obj) {
        return items != null && items.contains(obj);
    }

    public boolean removeItem(T obj) {
        return items != null && items.remove(obj);
    }

    public boolean removeItemAt(int index) {
        if (items == null || index < 0 || index >= items.size()) {
            return false;
        }
        items.remove(index);
        return true;
    }

    public T getItem(int index) {
        if (!hasItems() || index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    public int indexOfItem(T item) {
        return items != null ? items.indexOf(item) : -1;
    }

    /**
     * The list is created on the first add.
     */
    public void addItem(T obj) {
        if (items == null) {
            items = new ArrayList<T>();
        }
        items.add(obj);
    }

    public boolean hasItems() {
        return items != null && items.size() > 0;
    }

    /**
     * Any index outside 0 to size-1 appends instead, including index equal to size or a null list.
     */
    public void insertItem(int index, T obj) {
        if (items == null || index < 0 || index >= items.size()) {
            addItem(obj);
            return;
        }
        items.add(index, obj);
    }
}
