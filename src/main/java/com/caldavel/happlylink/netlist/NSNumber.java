package com.caldavel.happlylink.netlist;

/** dd-plist's NSNumber, renamed: hands on to the served one. */
public class NSNumber extends NSObject {
    NSNumber(com.dd.plist.NSNumber delegate) {
        super(delegate);
    }

    public int intValue() {
        return ((com.dd.plist.NSNumber) delegate).intValue();
    }
}
