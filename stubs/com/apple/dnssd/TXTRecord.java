/* Stand-in for Apple's Java DNS-SD API (not the vendor's code): a DNS TXT record, kept in its wire form
 * (length-prefixed "key=value" strings). */
package com.apple.dnssd;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the record as length-prefixed entries and reparses them on each call; set replaces the
 * first entry whose key matches ignoring case, drops later duplicates or else appends, and rejects
 * an entry over 255 bytes.
 */
public class TXTRecord {
    private byte[] rawBytes;

    public TXTRecord() {
        rawBytes = new byte[0];
    }

    public TXTRecord(byte[] initBytes) {
        rawBytes = initBytes == null ? new byte[0] : initBytes.clone();
    }

    /** Sets key to value; an entry of the same key keeps its place. */
    public void set(String key, String value) {
        byte[] entry = (value == null ? key : key + "=" + value).getBytes(StandardCharsets.UTF_8);
        if (entry.length > 255) {
            throw new IllegalArgumentException("TXT entry too long: " + key);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean replaced = false;
        for (byte[] e : entries()) {
            byte[] keep = e;
            if (key.equalsIgnoreCase(keyOf(e))) {
                if (replaced) {
                    continue;
                }
                keep = entry;
                replaced = true;
            }
            out.write(keep.length);
            out.write(keep, 0, keep.length);
        }
        if (!replaced) {
            out.write(entry.length);
            out.write(entry, 0, entry.length);
        }
        rawBytes = out.toByteArray();
    }

    /** The value of key, or null when the key is absent. */
    public byte[] getValue(String key) {
        for (byte[] e : entries()) {
            if (key.equalsIgnoreCase(keyOf(e))) {
                return valueOf(e);
            }
        }
        return null;
    }

    /** The value of the index-th entry, or null when it has none. */
    public byte[] getValue(int index) {
        List<byte[]> list = entries();
        return index >= 0 && index < list.size() ? valueOf(list.get(index)) : null;
    }

    public String getValueAsString(int index) {
        byte[] value = getValue(index);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    public byte[] getRawBytes() {
        return rawBytes.clone();
    }

    private List<byte[]> entries() {
        List<byte[]> list = new ArrayList<>();
        int i = 0;
        while (i < rawBytes.length) {
            int len = rawBytes[i] & 0xff;
            int end = Math.min(rawBytes.length, i + 1 + len);
            if (len > 0) {
                list.add(Arrays.copyOfRange(rawBytes, i + 1, end));
            }
            i = end;
        }
        return list;
    }

    private static String keyOf(byte[] entry) {
        int eq = indexOfEquals(entry);
        return new String(entry, 0, eq < 0 ? entry.length : eq, StandardCharsets.UTF_8);
    }

    private static byte[] valueOf(byte[] entry) {
        int eq = indexOfEquals(entry);
        return eq < 0 ? null : Arrays.copyOfRange(entry, eq + 1, entry.length);
    }

    private static int indexOfEquals(byte[] entry) {
        for (int i = 0; i < entry.length; i++) {
            if (entry[i] == '=') {
                return i;
            }
        }
        return -1;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (byte[] e : entries()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(new String(e, StandardCharsets.UTF_8));
        }
        return "{" + sb + "}";
    }
}
