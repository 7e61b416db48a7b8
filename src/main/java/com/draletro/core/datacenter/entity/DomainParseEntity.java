/*
 * Records whether parsing failed, together with a list of AddressUseStatus entries. The list is a
 * CopyOnWriteArrayList, so its iterators walk a snapshot and never throw
 * ConcurrentModificationException when the list is written during iteration.
 */
package com.draletro.core.datacenter.entity;

import java.util.concurrent.CopyOnWriteArrayList;

public class DomainParseEntity {
    public boolean isParseFailed;
    /**
     * Public field, and the setter stores the given list without copying it. Every holder of the
     * reference therefore sees the same live list.
     */
    public CopyOnWriteArrayList<AddressUseStatus> mAddressUseStatuses;

    public CopyOnWriteArrayList<AddressUseStatus> getAddressUseStatuses() {
        return mAddressUseStatuses;
    }

    public boolean isParseFailed() {
        return isParseFailed;
    }

    public void setAddressUseStatuses(CopyOnWriteArrayList<AddressUseStatus> addressUseStatuses) {
        this.mAddressUseStatuses = addressUseStatuses;
    }

    public void setParseFailed(boolean parseFailed) {
        isParseFailed = parseFailed;
    }


    @Override
    public String toString() {
        // Prints the list through its own toString, which calls each element's toString.
        return "DomainParseEntity{" +
                "isParseFailed=" + isParseFailed +
                ", mAddressUseStatuses=" + mAddressUseStatuses +
                '}';
    }
}
