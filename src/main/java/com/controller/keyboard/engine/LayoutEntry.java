/*
 * A list of key rows that makes up a whole keyboard layout.
 */
package com.controller.keyboard.engine;

import java.util.ArrayList;
import java.util.Collection;

public final class LayoutEntry extends ArrayList<RowEntity> {
    public LayoutEntry(int initialCapacity) {
        super(initialCapacity);
    }

    public LayoutEntry() {
    }

    public LayoutEntry(Collection<? extends RowEntity> c) {
        super(c);
    }

    /**
     * Both the outer list and each row list are new, but the key objects inside them are shared
     * with the source.
     */
    public LayoutEntry newCopy() {
        LayoutEntry newEntry = new LayoutEntry(size());
        for (RowEntity row : this) {
            newEntry.add(newDeepCopy(row));
        }
        return newEntry;
    }

    private static RowEntity newDeepCopy(RowEntity other) {
        return new RowEntity(other);
    }
}
