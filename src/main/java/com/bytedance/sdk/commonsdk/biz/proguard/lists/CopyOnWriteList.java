/*
 * Reads go through to the wrapped list until the first add, remove or set. That first write copies
 * the list into a private ArrayList, which all later reads and writes use, so the wrapped list is
 * never changed through this class. Serialization writes an ArrayList of the current contents.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.lists;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

final class CopyOnWriteList<T> extends AbstractList<T> implements RandomAccess, Serializable {
    private final List<T> backing;
    List<T> current;

    CopyOnWriteList(List<T> backing) {
        this.backing = backing;
        this.current = backing;
    }

    /** Returns a copy of the current contents. */
    private Object writeReplace() throws ObjectStreamException {
        return new ArrayList<>(current);
    }

    // Override AbstractList methods. The mutators copy the list if we aren't already copying it.

    @Override
    public void add(int index, T element) {
        // The identity check makes the copy happen only once, because after it current no longer
        // equals backing.
        if (current == backing) current = new ArrayList<>(backing);
        current.add(index, element);
    }

    @Override
    public T get(int index) {
        return current.get(index);
    }

    @Override
    public T remove(int index) {
        if (current == backing) current = new ArrayList<>(backing);
        return current.remove(index);
    }

    @Override
    public T set(int index, T element) {
        if (current == backing) current = new ArrayList<>(backing);
        return current.set(index, element);
    }

    @Override
    public int size() {
        return current.size();
    }
}
