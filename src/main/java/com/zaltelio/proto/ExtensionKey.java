package com.zaltelio.proto;

import java.io.IOException;
import java.util.List;

/**
 * A message-typed extension of the messages of type M: its tag and the class of its value.
 */
public class ExtensionKey<M extends ExtendableMessage<M>, T> {
    public final int number;
    public final Class<T> type;

    public ExtensionKey(Class<T> type, int tag) {
        this.type = type;
        this.number = tag;
    }

    int computeSize(Object value) {
        return CodedOutputWriter.computeMessageSize(WireFormat.getTagFieldNumber(number), (MessageBase) value);
    }

    void write(Object value, CodedOutputWriter output) throws IOException {
        output.writeMessage(WireFormat.getTagFieldNumber(number), (MessageBase) value);
    }

    /** Parses the value from the fields that were read before the key was known; the last one counts. */
    T read(List<UnknownField> fields) {
        try {
            T value = type.newInstance();
            for (UnknownField field : fields) {
                CodedInputReader.newInstance(field.data).readMessage((MessageBase) value);
            }
            return value;
        } catch (Exception e) {
            throw new IllegalArgumentException("Error reading extension field", e);
        }
    }
}
