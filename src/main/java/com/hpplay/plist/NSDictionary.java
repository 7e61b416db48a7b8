package com.hpplay.plist;

/**
 * A property list dictionary (dd-plist's NSDictionary).
 */
public final class NSDictionary {
    private final com.dd.plist.NSDictionary dictionary;

    NSDictionary(com.dd.plist.NSDictionary dictionary) {
        this.dictionary = dictionary;
    }

    /**
     * The value under key, or null when there is none.
     */
    public Object objectForKey(String key) {
        com.dd.plist.NSObject value = dictionary.objectForKey(key);
        return value == null ? null : PropertyListParser.wrap(value);
    }

    public String[] allKeys() {
        return dictionary.allKeys();
    }

    @Override
    public String toString() {
        return dictionary.toXMLPropertyList();
    }
}
