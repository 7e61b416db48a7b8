package com.caldavel.happlylink.netlist;

/**
 * The project's renamed copy of dd-plist: each object hands on to the served dd-plist object it
 * wraps.
 */
public class NSObject {
    final com.dd.plist.NSObject delegate;

    NSObject(com.dd.plist.NSObject delegate) {
        this.delegate = delegate;
    }

    static NSObject wrap(com.dd.plist.NSObject object) {
        if (object == null) {
            return null;
        }
        if (object instanceof com.dd.plist.NSDictionary) {
            return new NSDictionary((com.dd.plist.NSDictionary) object);
        }
        if (object instanceof com.dd.plist.NSArray) {
            return new NSArray((com.dd.plist.NSArray) object);
        }
        if (object instanceof com.dd.plist.NSNumber) {
            return new NSNumber((com.dd.plist.NSNumber) object);
        }
        return new NSObject(object);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
