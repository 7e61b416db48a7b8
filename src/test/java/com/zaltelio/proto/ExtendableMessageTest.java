package com.zaltelio.proto;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import org.junit.Test;

/** A message that can hold extensions counts its own fields in its size, so its bytes fit that size. */
public class ExtendableMessageTest {

    static final class Note extends ExtendableMessage<Note> {
        int id;

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0) {
                size += CodedOutputWriter.computeInt32Size(1, id);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputWriter output) throws IOException {
            if (id != 0) {
                output.writeInt32(1, id);
            }
            super.writeTo(output);
        }

        @Override
        public Note mergeFrom(CodedInputReader input) throws IOException {
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                if (tag == 8) {
                    id = input.readInt32();
                } else if (!parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }
    }

    @Test
    public void sizeCountsTheMessagesOwnFields() throws Exception {
        Note note = new Note();
        note.id = 300;
        byte[] bytes = MessageBase.toByteArray(note);
        assertEquals(3, bytes.length);
        assertEquals(300, MessageBase.mergeFrom(new Note(), bytes).id);
    }
}
