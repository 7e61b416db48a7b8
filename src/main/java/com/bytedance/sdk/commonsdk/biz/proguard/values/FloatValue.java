/*
 * Holds a float as a Value that can be disabled, and supplies the copying, ordering and equality
 * hooks that Value relies on. getValue yields a boxed Float while the value is enabled and null
 * otherwise.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.values;

public class FloatValue extends Value {
    public float value;

    @Override
    public int hashCode() {
        // Only the float bits feed the hash, so an enabled and a disabled value holding the same
        // number share a hash code.
        return Float.floatToIntBits(value);
    }

    @Override
    public Object getValue() {
        return enabled ? value : null;
    }
    @Override
    public Value copy() {
        FloatValue nv = new FloatValue();
        nv.value = value;
        nv.enabled = enabled;
        return nv;
    }

    @Override
    public void copyFrom(Value src) {
        // src must be a FloatValue, otherwise the cast throws ClassCastException.
        FloatValue nv = (FloatValue) src;
        value = nv.value;
        enabled = nv.enabled;
    }
    /**
     * Values are ordered by number first, and a disabled value sorts before an enabled one. For
     * example, 1.5 against 2.0 gives a negative result, and 3.0 enabled against 3.0 disabled gives
     * +1.
     */
    @Override
    public int compareToSameType(Object other) {
        FloatValue diff = (FloatValue) other;
        int floatCompare = Float.compare(value, diff.value);
        if (floatCompare != 0) {
            return floatCompare;
        }
        if (enabled == diff.enabled) {
            return 0;
        }
        return enabled ? +1 : -1;
    }

    @Override
    public boolean equalsValue(Object other) {
        FloatValue nv = (FloatValue) other;
        return value == nv.value && enabled == nv.enabled;
    }
}
