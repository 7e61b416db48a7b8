package com.hpplay.component.protocol.plist;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One property-list value, handed on to dd-plist's NSObject. Dictionaries and arrays come as
 * PlistDict and PlistArray.
 */
public class PlistValue {
    protected NSObject object;

    public PlistValue(NSObject object) {
        this.object = object;
    }

    static PlistValue wrap(NSObject object) {
        if (object == null) {
            return null;
        }
        if (object instanceof NSDictionary) {
            return new PlistDict((NSDictionary) object);
        }
        if (object instanceof NSArray) {
            return new PlistArray((NSArray) object);
        }
        return new PlistValue(object);
    }

    public NSObject getObject() {
        return object;
    }

    /**
     * The value as XML property-list text.
     */
    public String toText() {
        return object.toXMLPropertyList();
    }

    /**
     * A dictionary as a map of plain Java values (String, Integer/Long, Boolean, Map, arrays).
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> toDictionary() {
        Object value = object.toJavaObject();
        return value instanceof Map ? (Map<String, Object>) value : new HashMap<String, Object>();
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
