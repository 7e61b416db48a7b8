/*
 * Copies the given list once at construction, so later changes to the source do not show here.
 * Only reads are overridden, so add, set and remove fall through to AbstractList and throw
 * UnsupportedOperationException.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.lists;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

final class SnapshotList<T> extends AbstractList<T> implements RandomAccess, Serializable {
    private final ArrayList<T> items;

    SnapshotList(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    /** Returns an unmodifiable view of the copied items. */
    private Object asUnmodifiable() throws ObjectStreamException {
        return Collections.unmodifiableList(items);
    }

    // Override AbstractList and add support for RandomAccess.

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object[] toArray() {
        // Delegates to the copy, whose toArray returns a new array on each call.
        return items.toArray();
    }
}
