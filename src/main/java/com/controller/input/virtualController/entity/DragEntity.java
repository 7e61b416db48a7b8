package com.controller.input.virtualController.entity;

/**
 * Key of an element that follows the drags of the move observer: its view type.
 */
public class DragEntity {
    public final int viewType;

    public DragEntity(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DragEntity && ((DragEntity) o).viewType == viewType;
    }

    @Override
    public int hashCode() {
        return viewType;
    }
}
