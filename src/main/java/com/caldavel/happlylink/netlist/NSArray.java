package com.caldavel.happlylink.netlist;

/** dd-plist's NSArray, renamed: hands on to the served one. */
public class NSArray extends NSObject {
    NSArray(com.dd.plist.NSArray delegate) {
        super(delegate);
    }

    public int count() {
        return ((com.dd.plist.NSArray) delegate).count();
    }

    public NSObject objectAtIndex(int index) {
        return wrap(((com.dd.plist.NSArray) delegate).objectAtIndex(index));
    }
}
