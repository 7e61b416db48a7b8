/*
 * Keeps a message's extension fields keyed by field number in a TreeMap, so iteration and
 * positional access follow ascending field number. Its clone copies each field, so the copy can
 * change independently of the original.
 */
package com.zaltelio.proto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A message's extension fields by field number, in field order.
 */
public class ExtensionSet implements Cloneable {
    private TreeMap<Integer, ExtensionField> fields = new TreeMap<>();

    int size() {
        return fields.size();
    }

    boolean isEmpty() {
        return fields.isEmpty();
    }

    ExtensionField fieldAt(int index) {
        // Copies the values on every call, so fieldAt costs linear time. With fields 5 and 100,
        // index 1 gives field 100.
        List<ExtensionField> values = new ArrayList<>(fields.values());
        return values.get(index);
    }

    ExtensionField getField(int number) {
        return fields.get(number);
    }

    void put(int number, ExtensionField field) {
        fields.put(number, field);
    }

    void remove(int number) {
        fields.remove(number);
    }

    @Override
    public ExtensionSet clone() {
        ExtensionSet copy = new ExtensionSet();
        for (Map.Entry<Integer, ExtensionField> entry : fields.entrySet()) {
            copy.fields.put(entry.getKey(), entry.getValue().clone());
        }
        return copy;
    }
}
