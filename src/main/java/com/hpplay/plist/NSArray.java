/*
 * Wraps a dd-plist array; elements pass through PropertyListParser.wrap, returning this package's
 * wrapper types.
 */
package com.hpplay.plist;

/**
 * A property list array (dd-plist's NSArray).
 */
public final class NSArray {
    private final com.dd.plist.NSArray array;

    NSArray(com.dd.plist.NSArray array) {
        this.array = array;
    }

    public Object objectAtIndex(int i) {
        return PropertyListParser.wrap(array.objectAtIndex(i));
    }
}
