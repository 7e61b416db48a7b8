/*
 * Base for messages that carry extension fields beside their own, kept in an ExtensionSet keyed by
 * field number and created only when first needed. Typed access goes through ExtensionKey.
 * parseUnknownField stores the raw bytes of unrecognized fields in the same set, so writeTo emits
 * them along with typed extensions. Setting an extension to null removes it and drops the set once
 * it is empty, so a null set stands for no extensions, and the size and write paths treat that
 * case as empty.
 */
package com.zaltelio.proto;

public abstract class ExtendableMessage<M extends ExtendableMessage<M>> extends MessageBase {
    /**
     * Null when there are no extensions; created by setExtension or parseUnknownField.
     */
    public ExtensionSet extensions;

    @Override
    public int computeSerializedSize() {
        // Counts the stored extension fields; a subclass adds its own fields to this.
        int i = 0;
        if (this.extensions != null) {
            for (int i2 = 0; i2 < this.extensions.size(); i2++) {
                i += this.extensions.fieldAt(i2).getSerializedSize();
            }
        }
        return i;
    }

    @Override
    public M clone() throws CloneNotSupportedException {
        M m = (M) ((ExtendableMessage) super.clone());
        Locks.cloneExtensions(this, m);
        return m;
    }

    @Override
    public void writeTo(CodedOutputWriter output) throws java.io.IOException {
        if (this.extensions == null) {
            return;
        }
        for (int i = 0; i < this.extensions.size(); i++) {
            this.extensions.fieldAt(i).writeTo(output);
        }
    }

    public final boolean hasExtension(ExtensionKey<M, ?> key) {
        ExtensionSet extensionSet = this.extensions;
        // key.number holds a whole tag, so it is reduced to its field number before lookup: a key
        // with tag 18 finds the entry stored under field 2.
        if (extensionSet != null && extensionSet.getField(WireFormat.getTagFieldNumber(key.number)) != null) {
            return true;
        }
        return false;
    }

    public final <T> T getExtension(ExtensionKey<M, T> key) {
        ExtensionSet extensionSet = this.extensions;
        if (extensionSet == null) {
            return null;
        }
        ExtensionField field = extensionSet.getField(WireFormat.getTagFieldNumber(key.number));
        if (field != null) {
            return field.getValue(key);
        }
        return null;
    }

    /**
     * A null value removes the entry; otherwise an existing field is updated in place or a new one
     * is added. Returns this cast to M so calls can be chained.
     */
    public final <T> M setExtension(ExtensionKey<M, T> key, T value) {
        int number = WireFormat.getTagFieldNumber(key.number);
        if (value == null) {
            ExtensionSet extensionSet = this.extensions;
            if (extensionSet != null) {
                extensionSet.remove(number);
                // Dropping the empty set keeps null meaning no extensions for hasExtension,
                // getExtension and writeTo.
                if (this.extensions.isEmpty()) {
                    this.extensions = null;
                }
            }
        } else {
            ExtensionSet extensionSet2 = this.extensions;
            ExtensionField field = null;
            if (extensionSet2 == null) {
                this.extensions = new ExtensionSet();
            } else {
                field = extensionSet2.getField(number);
            }
            if (field == null) {
                this.extensions.put(number, new ExtensionField(key, value));
            } else {
                field.setValue(key, value);
            }
        }
        return (M) this;
    }

    public final boolean parseUnknownField(CodedInputReader input, int tag) throws java.io.IOException {
        ExtensionField field;
        int startPos = input.getPosition();
        // If the field cannot be skipped, false is returned and nothing is stored.
        if (!input.skipField(tag)) {
            return false;
        }
        int fieldNumber = WireFormat.getTagFieldNumber(tag);
        // The bytes consumed by skipField, from startPos to the new position, are copied and kept
        // together with the tag.
        UnknownField unknown = new UnknownField(tag, input.copyRange(startPos, input.getPosition() - startPos));
        ExtensionSet extensionSet = this.extensions;
        if (extensionSet == null) {
            this.extensions = new ExtensionSet();
            field = null;
        } else {
            field = extensionSet.getField(fieldNumber);
        }
        // Unknown fields that share a field number are appended to one ExtensionField.
        if (field == null) {
            field = new ExtensionField();
            this.extensions.put(fieldNumber, field);
        }
        field.addUnknownField(unknown);
        return true;
    }
}
