/*
 * Wraps one protobuf-nano buffer over a byte range and forwards each read to it, so the messages'
 * mergeFrom methods call this class rather than protobuf-nano. Nested messages go through
 * readMessage, which bounds the nested parse by its length prefix and restores the outer limit
 * afterward.
 */
package com.zaltelio.proto;

import java.io.IOException;

/**
 * Reads protocol buffer fields from a byte array for the messages of this package, handing on to
 * protobuf-nano's CodedInputByteBufferNano.
 */
public final class CodedInputReader {
    /**
     * Package-private, so other classes of this package can reach the wrapped buffer directly.
     */
    final com.google.protobuf.nano.CodedInputByteBufferNano in;

    private CodedInputReader(byte[] buf, int off, int len) {
        in = com.google.protobuf.nano.CodedInputByteBufferNano.newInstance(buf, off, len);
    }

    public static CodedInputReader newInstance(byte[] buf) {
        // Covers the whole array; the three-argument form reads len bytes starting at off.
        return new CodedInputReader(buf, 0, buf.length);
    }

    public static CodedInputReader newInstance(byte[] buf, int off, int len) {
        return new CodedInputReader(buf, off, len);
    }

    public int readTag() throws IOException {
        return in.readTag();
    }

    public boolean skipField(int tag) throws IOException {
        return in.skipField(tag);
    }

    public int getPosition() {
        return in.getPosition();
    }

    public void rewindToPosition(int position) {
        in.rewindToPosition(position);
    }

    /** A copy of {@code length} bytes from {@code offset}, counted from the reader's start. */
    public byte[] copyRange(int offset, int length) {
        // getPosition counts in the same way, so a position noted before a skipField and one taken
        // after it bound the bytes that were skipped.
        return in.getData(offset, length);
    }

    public String readString() throws IOException {
        return in.readString();
    }

    public boolean readBool() throws IOException {
        return in.readBool();
    }

    public int readInt32() throws IOException {
        return in.readInt32();
    }

    public long readInt64() throws IOException {
        return in.readInt64();
    }

    /**
     * readInt and readLong are only aliases of readInt32 and readInt64.
     */
    public int readInt() throws IOException {
        return readInt32();
    }

    public long readLong() throws IOException {
        return readInt64();
    }

    public int readUInt32() throws IOException {
        return in.readUInt32();
    }

    public long readUInt64() throws IOException {
        return in.readUInt64();
    }

    public double readDouble() throws IOException {
        return in.readDouble();
    }

    public float readFloat() throws IOException {
        return in.readFloat();
    }

    public int readRawVarint32() throws IOException {
        return in.readRawVarint32();
    }

    public int pushLimit(int byteLimit) throws IOException {
        return in.pushLimit(byteLimit);
    }

    public void popLimit(int oldLimit) {
        in.popLimit(oldLimit);
    }

    public void checkLastTagWas(int value) throws IOException {
        in.checkLastTagWas(value);
    }

    /** Reads a length-delimited message into {@code msg}, within the length's limit. */
    public void readMessage(MessageBase msg) throws IOException {
        // The varint length prefix becomes the limit, so the nested mergeFrom meets tag 0 at the
        // message's end; e.g. prefix 5 read at position 10 limits reads to position 15.
        int oldLimit = pushLimit(readRawVarint32());
        msg.mergeFrom(this);
        // The nested parse must have stopped on tag 0, the limit's end; a stop on any other tag,
        // such as an end-group, throws here.
        checkLastTagWas(0);
        // Restores the outer limit so the parent message goes on reading after the nested one.
        popLimit(oldLimit);
    }

    public void mergeFrom(MessageBase msg) throws IOException {
        // Like readMessage, this expects a length prefix at the current position.
        readMessage(msg);
    }
}
