/*
 * Carries a repeated list of Item submessages and an int32 level; Item itself holds an int32 code
 * and two strings. Both classes follow the same cycle. reset fills in defaults, and mergeFrom
 * reads tags until the input ends. computeSerializedSize and writeTo emit only non-default values.
 * The outer mergeFrom appends parsed items to whatever items already holds, so merging twice joins
 * the lists, while level is simply overwritten. Null slots inside items are skipped on output and
 * are not written.
 */
package com.lantedex.base.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ItemListMessage extends MessageNano {

    private static volatile ItemListMessage[] cachedEmptyArray;
    /**
     * Starts as the shared empty Item array after reset; the size, write and merge paths also
     * accept null here and treat it as empty.
     */
    public Item[] items;
    public int level;

    public ItemListMessage() {
        reset();
    }

    public static ItemListMessage[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new ItemListMessage[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public static ItemListMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(
                new ItemListMessage(), data);
    }

    public static ItemListMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ItemListMessage().mergeFrom(input);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        Item[] itemArr = this.items;
        if (itemArr != null && itemArr.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                Item element = this.items[i];
                if (element != null) {
                    // Each non-null element costs its tag, a length prefix and its own size; an
                    // all-default Item still costs 2 bytes, a tag byte plus a zero length.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        int i = this.level;
        if (i != 0) {
            // An int32 is written as a varint, so a negative level takes ten bytes because the
            // runtime sign-extends it to 64 bits.
            size += CodedOutputByteBufferNano.computeInt32Size(2, i);
        }
        return size;
    }

    public ItemListMessage reset() {
        this.items = Item.emptyArray();
        this.level = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ItemListMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // grow the array and append the consecutive repeated entries
                int i = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                Item[] newArr = this.items;
                int length = newArr == null ? 0 : newArr.length;
                Item[] newArr2 = new Item[(length + i)];
                if (length != 0) {
                    System.arraycopy(this.items, 0, newArr2, 0, length);
                }
                // Example: with two items already held and three on the wire, the new array has
                // five slots; slots 2 and 3 are read here, and each read is followed by reading
                // the next tag, known to be 10.
                while (length < newArr2.length - 1) {
                    newArr2[length] = new Item();
                    input.readMessage(newArr2[length]);
                    input.readTag();
                    length++;
                }
                // The last slot is read without consuming a tag, so the tag that follows is left
                // for the outer loop's readTag.
                newArr2[length] = new Item();
                input.readMessage(newArr2[length]);
                this.items = newArr2;
            } else
            if (tag == 16) {
                // Tag 16 is field 2 with the varint wire type.
                this.level = input.readInt32();
            } else
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        Item[] itemArr = this.items;
        if (itemArr != null && itemArr.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                Item element = this.items[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        int i = this.level;
        if (i != 0) {
            output.writeInt32(2, i);
        }
        super.writeTo(output);
    }

    /**
     * Element of items: field 1 code (varint, tag 8), then name and label as string fields 2 and 3
     * (tags 18 and 26). Writing follows field-number order, not the order in which the fields are
     * declared.
     */
    public static final class Item extends MessageNano {

        private static volatile Item[] cachedEmptyArray;
        public String label;
        public String name;
        public int code;

        public Item() {
            reset();
        }

        public static Item[] emptyArray() {
            if (cachedEmptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmptyArray == null) {
                        cachedEmptyArray = new Item[0];
                    }
                }
            }
            return cachedEmptyArray;
        }

        public static Item parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new Item(), data);
        }

        public static Item parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Item().mergeFrom(input);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int i = this.code;
            if (i != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, i);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (!this.label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
            }
            return size;
        }

        public Item reset() {
            // A reset Item writes zero bytes of its own, since each field is at its default.
            this.code = 0;
            this.name = "";
            this.label = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.code = input.readInt32();
                } else
                if (tag == 18) {
                    this.name = input.readString();
                } else
                if (tag == 26) {
                    this.label = input.readString();
                } else
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i = this.code;
            if (i != 0) {
                output.writeInt32(1, i);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.label.equals("")) {
                output.writeString(3, this.label);
            }
            super.writeTo(output);
        }
    }
}
