/*
 * Plain holder for one child of a combine key: a view type and its command list, filled by
 * VirtualEntityManager from a map entry.
 */
package com.controller.input.virtualController.entity;

import java.util.List;

public class CombineKeyEntity {
    public int viewType;
    public List<Integer> cmd;
    public String name;
    @Override
    public String toString() {
        return "CombineKeyEntity{" +
                "viewType=" + viewType +
                ", cmd=" + cmd +
                '}';
    }
}
