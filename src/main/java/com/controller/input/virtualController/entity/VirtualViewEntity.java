/*
 * One key on screen: its id, hidden flag, configured layout, key data, child entries used by
 * combine keys, and a separate real layout size.
 */
package com.controller.input.virtualController.entity;

import java.util.List;

public class VirtualViewEntity implements Cloneable{
    public int id;

    public boolean isHide;


    public VirtualLayoutEntity keyLayout;
    public VirtualKeyDataEntity keyData;
    public List<CombineKeyEntity> childKeyData;
    public RealLayoutEntity keyRealLayout;


    @Override
    public String toString() {
        return "VirtualViewEntity{" +
                "id=" + id +
                ", keyLayout=" + keyLayout +
                ", keyData=" + keyData +
                ", childKeyData=" + childKeyData +
                ", keyRealLayout=" + keyRealLayout +

                '}';
    }

    /**
     * This is a shallow copy, so layout, key data and the child list are shared with the original;
     * VirtualEntityManager.deepClone gives independent nested objects.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
