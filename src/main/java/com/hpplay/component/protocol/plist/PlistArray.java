/*
 * Wraps a dd-plist NSArray so elements can be stored from PlistValue wrappers or plain values and
 * read back as wrappers; reads go through wrap, so nested dictionaries and arrays come back as
 * PlistDict or PlistArray.
 */
package com.hpplay.component.protocol.plist;

import com.dd.plist.NSArray;

/**
 * A property-list array (dd-plist's NSArray).
 */
public class PlistArray extends PlistValue {

    public PlistArray(int size) {
        super(new NSArray(size));
    }

    public PlistArray(PlistValue[] values) {
        super(new NSArray(values.length));
        for (int i = 0; i < values.length; i++) {
            setValue(i, values[i]);
        }
    }

    PlistArray(NSArray array) {
        super(array);
    }

    private NSArray array() {
        return (NSArray) object;
    }

    public void setValue(int index, Object value) {
        array().setValue(index, value instanceof PlistValue ? ((PlistValue) value).getObject() : value);
    }

    public int count() {
        return array().count();
    }

    public PlistValue objectAt(int index) {
        return wrap(array().objectAtIndex(index));
    }

    public PlistValue firstObject() {
        // An empty array gives null instead of reaching objectAt(0).
        return count() == 0 ? null : objectAt(0);
    }
}
