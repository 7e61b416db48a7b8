package com.jaltalor.platform.dynamicpage.view;

/**
 * A view of a dynamic page that knows its place on the page: headers are ordered by this value.
 */
public interface SortableView {
    int getSourceSort();
}
