package com.melvarex.collect;

import java.util.List;

/**
 * What one collection run produced: the items and the run's meta value (such as whether the list
 * is complete or why it failed).
 */
public class CollectResult2<T, M> {
    public List<T> items;
    public M data;
}
