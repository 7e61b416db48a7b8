package com.hpplay.plist;

/**
 * Parses property lists (binary, XML, ASCII); hands on to dd-plist (com.googlecode.plist).
 * Dictionaries, arrays and numbers come back as this package's NSDictionary, NSArray and
 * NSNumber; other values as dd-plist's objects, whose toString gives their content.
 */
public final class PropertyListParser {
    private PropertyListParser() {
    }

    public static Object parse(byte[] bytes) throws Exception {
        return wrap(com.dd.plist.PropertyListParser.parse(bytes));
    }

    static Object wrap(com.dd.plist.NSObject object) {
        if (object instanceof com.dd.plist.NSDictionary) {
            return new NSDictionary((com.dd.plist.NSDictionary) object);
        }
        if (object instanceof com.dd.plist.NSArray) {
            return new NSArray((com.dd.plist.NSArray) object);
        }
        if (object instanceof com.dd.plist.NSNumber) {
            return new NSNumber((com.dd.plist.NSNumber) object);
        }
        return object;
    }
}
