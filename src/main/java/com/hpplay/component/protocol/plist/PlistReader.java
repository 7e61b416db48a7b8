package com.hpplay.component.protocol.plist;

import com.dd.plist.PropertyListParser;

/**
 * Parses a property list, binary or XML, with dd-plist.
 */
public class PlistReader {

    public static PlistValue parse(byte[] data) throws Exception {
        return PlistValue.wrap(PropertyListParser.parse(data));
    }
}
