/*
 * Holds one extension field in one of two forms: raw UnknownField records collected before any key
 * is known, or a typed value set by setValue or parsed on the first getValue. Once a value exists,
 * the records are dropped, and sizing and writing go through the key. Until then both replay the
 * raw records unchanged.
 */
package com.zaltelio.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One extension field of a message: its value once its key is known, else the raw fields read.
 */
public class ExtensionField implements Cloneable {
    private ExtensionKey<?, ?> key;
    private Object value;
    /**
     * Starts empty so the no-argument form can collect records; the key-and-value constructor sets
     * it to null, since the value then replaces them.
     */
    private List<UnknownField> unknownFields = new ArrayList<>();

    public ExtensionField() {
    }

    public <T> ExtensionField(ExtensionKey<?, T> key, T value) {
        this.key = key;
        this.value = value;
        this.unknownFields = null;
    }

    void addUnknownField(UnknownField field) {
        unknownFields.add(field);
    }

    @SuppressWarnings("unchecked")
    <T> T getValue(ExtensionKey<?, T> key) {
        // The first getValue parses the records with the key given and keeps the result; later
        // calls return that result whatever key they pass.
        if (value == null) {
            this.key = key;
            value = key.read(unknownFields);
            unknownFields = null;
        }
        return (T) value;
    }

    <T> void setValue(ExtensionKey<?, T> key, T value) {
        this.key = key;
        this.value = value;
        this.unknownFields = null;
    }

    int getSerializedSize() {
        if (value != null) {
            return key.computeSize(value);
        }
        int size = 0;
        for (UnknownField field : unknownFields) {
            size += field.computeSize();
        }
        return size;
    }

    void writeTo(CodedOutputWriter output) throws IOException {
        if (value != null) {
            key.write(value, output);
        } else {
            for (UnknownField field : unknownFields) {
                field.writeTo(output);
            }
        }
    }

    @Override
    public ExtensionField clone() {
        try {
            ExtensionField copy = (ExtensionField) super.clone();
            // The list is copied so that adding records to the clone leaves the original
            // unchanged.
            if (unknownFields != null) {
                copy.unknownFields = new ArrayList<>(unknownFields);
            }
            // A message value is cloned for the copy; any other value is shared with it.
            if (value instanceof MessageBase) {
                copy.value = ((MessageBase) value).clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Can't be reached, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
