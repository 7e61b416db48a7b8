/*
 * Defines a base for values that can be switched off through the enabled flag, with each subclass
 * supplying copy, ordering and equality for its own type. compareTo and equals check the runtime
 * class first, so the subclass hooks receive only instances of their own class.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.values;

public abstract class Value implements Comparable<Value> {

    public boolean enabled = true;

    public abstract Value copy();

    public abstract Object getValue();

    public abstract void copyFrom(Value value);

    public abstract int compareToSameType(Object other);

    public abstract boolean equalsValue(Object other);

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        // A disabled value prints as (null) without calling getValue.
        return isEnabled() ? getValue().toString() : "(null)";
    }

    // Values of different classes are ordered by class hash code, then by class name
    @Override
    public int compareTo(Value other) {
        Class<?> thisClass = this.getClass();
        Class<?> otherClass = other.getClass();
        if (thisClass != otherClass) {
            // Class does not override hashCode, so this order between different classes may change
            // from one run to the next.
            int thisHash = thisClass.hashCode();
            int otherHash = otherClass.hashCode();
            if (thisHash - otherHash != 0) {
                return thisHash - otherHash;
            }
            return thisClass.getCanonicalName().compareTo(otherClass.getCanonicalName());
        }
        return compareToSameType(other);
    }

    @Override
    public boolean equals(Object o) {
        return o != null && this.getClass() == o.getClass() && equalsValue(o);
    }
}
