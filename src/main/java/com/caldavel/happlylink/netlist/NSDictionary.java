package com.caldavel.happlylink.netlist;

/** dd-plist's NSDictionary, renamed: hands on to the served one. */
public class NSDictionary extends NSObject {
    NSDictionary(com.dd.plist.NSDictionary delegate) {
        super(delegate);
    }

    private com.dd.plist.NSDictionary dict() {
        return (com.dd.plist.NSDictionary) delegate;
    }

    public String[] allKeys() {
        return dict().allKeys();
    }

    public int count() {
        return dict().count();
    }

    public NSObject objectForKey(String key) {
        return wrap(dict().objectForKey(key));
    }
}
