package com.zaltelio.proto;

import java.io.IOException;

/**
 * Base of this package's protocol buffer messages. A message adds its fields' sizes to
 * {@link #computeSerializedSize()} (or to {@link #getSerializedSize()}), writes them after
 * {@link #writeTo} and reads them in {@link #mergeFrom(CodedInputReader)}.
 */
public abstract class MessageBase implements Cloneable {
    protected volatile int cachedSize = -1;
    protected volatile int memoizedSerializedSize = -1;

    /** The size as last computed; writing a nested message uses it after its size was taken. */
    public int getCachedSize() {
        int size = getSerializedSize();
        cachedSize = size;
        return size;
    }

    public int getSerializedSize() {
        int size = computeSerializedSize();
        cachedSize = size;
        return size;
    }

    public int computeSerializedSize() {
        return 0;
    }

    public void writeTo(CodedOutputWriter output) throws IOException {
    }

    /** Resets the fields to their defaults; a message resets its own. */
    public MessageBase clear() {
        cachedSize = -1;
        return this;
    }

    public abstract MessageBase mergeFrom(CodedInputReader input) throws IOException;

    @Override
    public MessageBase clone() throws CloneNotSupportedException {
        return (MessageBase) super.clone();
    }

    public static final byte[] toByteArray(MessageBase msg) {
        final byte[] result = new byte[msg.getSerializedSize()];
        try {
            CodedOutputWriter output = CodedOutputWriter.newInstance(result);
            msg.writeTo(output);
            output.checkNoSpaceLeft();
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException "
                    + "(should never happen).", e);
        }
        return result;
    }

    public static final byte[] serialize(MessageBase msg) {
        return toByteArray(msg);
    }

    public static final <T extends MessageBase> T mergeFrom(T msg, byte[] data)
            throws InvalidMessageException {
        try {
            CodedInputReader input = CodedInputReader.newInstance(data);
            msg.mergeFrom(input);
            input.checkLastTagWas(0);
            return msg;
        } catch (InvalidMessageException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidMessageException(String.valueOf(e.getMessage()));
        }
    }

    public static final <T extends MessageBase> T mergeFromBytes(T msg, byte[] data)
            throws InvalidMessageException {
        return mergeFrom(msg, data);
    }
}
