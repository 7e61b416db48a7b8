/*
 * Steps through a fixed array of items, with index naming the item returned last; it is -1 before
 * the first call. next advances and either wraps to the start or returns null past the end.
 * current and currentOrWrap read without advancing, and stepBack rewinds so an item is returned
 * again. All index reads and writes are synchronized.
 */
package com.melvarex.collect.core;

import java.util.ArrayList;
import java.util.List;

public class RoundRobinList<T> {
    private final T[] items;
    /**
     * At -1, current() returns null and next() returns the first item.
     */
    private int index = -1;

    private Formatter2 listener;

    /**
     * The arguments are copied into an Object array cast to T[]. With no arguments the array is
     * empty, and next(true) then throws ArrayIndexOutOfBoundsException.
     */
    public RoundRobinList(T... ts) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < ts.length; i++) {
            list.add(ts[i]);
        }
        items = (T[]) list.toArray();
    }

    public synchronized T first() {
        if (items != null && items.length > 0) {
            return items[0];
        }
        return null;
    }

    /**
     * With three items, successive calls return items 0, 1 and 2. The fourth call returns item 0
     * when roundRobin is true. When it is false the call returns null and leaves index at 3, so
     * later false calls keep returning null until reset().
     */
    public synchronized T next(boolean roundRobin) {

        index++;
        if (index < items.length) {
            return items[index];
        } else {
            if (roundRobin) {
                index = 0;
                return items[index];
            } else {
                return null;
            }
        }
    }

    public String format(T item) {
        if (listener != null) {
            return listener.format(item);
        }
        return item.toString();
    }

    public synchronized void reset() {
        index = -1;
    }

    protected void setFormatter(Formatter2<T> formatter, Class<T> cls) {
        listener = formatter;
    }

    /**
     * Items are matched by identity. The item must already have been reached and must not be the
     * last element. For example, after returning items 0 to 2 of four, stepBack(items[1]) sets
     * index to 0, so the next next() returns items[1] again.
     */
    public synchronized boolean stepBack(T item) {
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                if (item == items[i] && i <= index) {
                    if (item != items[items.length - 1]) {
                        if (i <= 0) {
                            index = -1;
                        } else {
                            index = i - 1;
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public synchronized T current() {
        if (items != null && items.length > 0) {
            if (index >= 0 && index < items.length) {
                return items[index];
            }
        }
        return null;
    }

    /**
     * Like current(), but when wrap is true an index of -1 or one past the end is reset to 0 and
     * the first item is returned.
     */
    public synchronized T currentOrWrap(boolean wrap) {
        if (index >= 0 && index < items.length) {
            return items[index];
        } else {
            if (wrap) {
                index = 0;
                return items[index];
            } else {
                return null;
            }
        }
    }

    public synchronized T last() {
        if (items != null && items.length > 0) {
            return items[items.length - 1];
        }
        return null;
    }

    protected interface Formatter2<T> {
        String format(T item);
    }
}
