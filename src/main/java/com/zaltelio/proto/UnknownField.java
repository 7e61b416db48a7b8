/*
 * Keeps a field's tag and its raw encoded bytes so they can be written back unchanged. equals and
 * hashCode compare the byte contents rather than array identity, and the array is held as given.
 */
package com.zaltelio.proto;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownField {

    public final int tag;
    public final byte[] data;

    public UnknownField(int tag, byte[] data) {
        this.tag = tag;
        this.data = data;
    }

    /**
     * Matches what writeTo emits: the tag's varint length plus the raw bytes. For example, tag 10
     * with 3 data bytes gives 1 + 3 = 4.
     */
    public int computeSize() {
        return 0 + CodedOutputWriter.computeRawVarint32Size(tag) + data.length;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UnknownField)) {
            return false;
        }

        UnknownField another = (UnknownField) obj;
        return tag == another.tag && Arrays.equals(this.data, another.data);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + tag;
        result = 31 * result + Arrays.hashCode(data);
        return result;
    }

    public void writeTo(CodedOutputWriter output) throws IOException {
        output.writeRawVarint32(tag);
        output.writeRawBytes(data);

    }
}
