/*
 * One keyboard row's keys, in the order of the row string they were built from.
 */
package com.controller.keyboard.engine;

import java.util.ArrayList;
import java.util.Collection;

/**
 * @comment: 存储一行的键盘信息
 */
public class RowEntity extends ArrayList<KeyEntity> {

    public RowEntity(int initialCapacity) {
        super(initialCapacity);
    }

    public RowEntity() {
    }

    public RowEntity(Collection<? extends KeyEntity> c) {
        super(c);
    }
}
