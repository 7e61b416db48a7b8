package com.hpplay.plist;

/**
 * A property list number, integer, real or boolean (dd-plist's NSNumber).
 */
public final class NSNumber {
    private final com.dd.plist.NSNumber number;

    NSNumber(com.dd.plist.NSNumber number) {
        this.number = number;
    }

    public int intValue() {
        return number.intValue();
    }

    public double doubleValue() {
        return number.doubleValue();
    }

    @Override
    public String toString() {
        return number.toString();
    }
}
