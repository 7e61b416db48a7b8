package com.hpplay.component.protocol.encrypt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A TLV8 message of the pairing exchange: items of a one-byte tag, a one-byte length and up to
 * 255 value bytes. A longer value goes out as consecutive items of the same tag, and such items
 * are joined again when decoded.
 */
public class TlvMessage {
    private static final int MAX_ITEM_LENGTH = 255;

    private final List<Byte> tags = new ArrayList<>();
    private final List<byte[]> values = new ArrayList<>();

    public void add(byte tag, byte[] value) {
        tags.add(tag);
        values.add(value == null ? new byte[0] : value);
    }

    /**
     * The value of the first item with tag, or null when there is none.
     */
    public byte[] getValue(byte tag) {
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i) == tag) {
                return values.get(i);
            }
        }
        return null;
    }

    public byte[] encode() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < tags.size(); i++) {
            byte tag = tags.get(i);
            byte[] value = values.get(i);
            int offset = 0;
            do {
                int length = Math.min(MAX_ITEM_LENGTH, value.length - offset);
                out.write(tag);
                out.write(length);
                out.write(value, offset, length);
                offset += length;
            } while (offset < value.length);
        }
        return out.toByteArray();
    }

    /**
     * Decodes length bytes of data from offset. The last argument is the pairing step the caller
     * is at; TLV8 reads the same at every step, so it does not change the result.
     */
    public static TlvMessage decode(byte[] data, int offset, int length, int step) {
        TlvMessage message = new TlvMessage();
        int end = Math.min(data.length, offset + length);
        int position = offset;
        byte lastTag = 0;
        boolean lastWasFull = false;
        while (position + 2 <= end) {
            byte tag = data[position];
            int itemLength = data[position + 1] & 0xFF;
            position += 2;
            if (position + itemLength > end) {
                break;
            }
            byte[] value = new byte[itemLength];
            System.arraycopy(data, position, value, 0, itemLength);
            position += itemLength;
            int last = message.tags.size() - 1;
            if (last >= 0 && lastWasFull && lastTag == tag) {
                byte[] joined = new byte[message.values.get(last).length + itemLength];
                System.arraycopy(message.values.get(last), 0, joined, 0, message.values.get(last).length);
                System.arraycopy(value, 0, joined, message.values.get(last).length, itemLength);
                message.values.set(last, joined);
            } else {
                message.add(tag, value);
            }
            lastTag = tag;
            lastWasFull = itemLength == MAX_ITEM_LENGTH;
        }
        return message;
    }
}
