/*
 * Wraps a dd-plist NSDictionary so values go in as PlistValue wrappers or plain Java values and
 * come out wrapped again through wrap, so a nested dictionary reads back as a PlistDict.
 */
package com.hpplay.component.protocol.plist;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;

import java.util.Map;

/**
 * A property-list dictionary (dd-plist's NSDictionary).
 */
public class PlistDict extends PlistValue {

    public PlistDict() {
        super(new NSDictionary());
    }

    PlistDict(NSDictionary dictionary) {
        super(dictionary);
    }

    private NSDictionary dictionary() {
        return (NSDictionary) object;
    }

    public void put(String key, PlistValue value) {
        dictionary().put(key, value.getObject());
    }

    /**
     * A plain Java value (String, number, Boolean, byte[], ...) under key.
     */
    public void putValue(String key, Object value) {
        // A PlistValue goes through put so its NSObject is stored rather than the wrapper.
        if (value instanceof PlistValue) {
            put(key, (PlistValue) value);
        } else {
            dictionary().put(key, value);
        }
    }

    public PlistValue get(String key) {
        NSObject value = dictionary().objectForKey(key);
        // A missing key gives null, since wrap returns null for a null object.
        return wrap(value);
    }

    public Map<String, Object> toMap() {
        return toDictionary();
    }
}
