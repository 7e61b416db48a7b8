/*
 * Contract for a list of items that can be expanded or collapsed.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.expandable;

import java.util.List;

public interface Expandable<T> {
    List<T> getItems();
    int getCount();
    void setExpanded(boolean expand);
    boolean isExpanded();
}
