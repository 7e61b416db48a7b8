package com.hpplay.component.protocol.plist;

import com.dd.plist.BinaryPropertyListWriter;

import java.io.IOException;

/**
 * Writes a value as a binary property list (bplist00), the form AirPlay bodies use.
 */
public class PlistWriter {

    public static byte[] writeBinary(PlistValue value) throws IOException {
        return BinaryPropertyListWriter.writeToArray(value.getObject());
    }

    public static byte[] write(PlistValue value) throws IOException {
        return writeBinary(value);
    }

    public static byte[] toByteArray(PlistValue value) throws IOException {
        return writeBinary(value);
    }
}
