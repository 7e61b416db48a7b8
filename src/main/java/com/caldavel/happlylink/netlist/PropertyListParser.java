package com.caldavel.happlylink.netlist;

/** dd-plist's parser, renamed: parses XML, binary or ASCII property lists with the served one. */
public class PropertyListParser {
    public static NSObject parse(byte[] bytes) throws Exception {
        return NSObject.wrap(com.dd.plist.PropertyListParser.parse(bytes));
    }
}
