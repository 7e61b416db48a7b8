/*
 * Immutable closed interval over any Comparable type, with clamping, membership tests and value
 * equality. Both ends are inclusive, and the constructor rejects a lower bound greater than the
 * upper one.
 */
package com.tencent.tcr.sdk.hide;

public final class Range2<T extends Comparable<? super T>> {
    public final T lower;
    public final T upper;

    public Range2(T lower, T upper) {
        this.lower = lower;
        this.upper = upper;
        if (lower.compareTo(upper) > 0) {
            throw new IllegalArgumentException("lower must be less than or equal to upper");
        }
    }

    /**
     * Example with [0, 10]: -3 gives 0, 15 gives 10, and 7 is returned unchanged.
     */
    public T clamp(T value) {
        if (value.compareTo(lower) < 0) {
            return lower;
        }
        if (value.compareTo(upper) > 0) {
            return upper;
        }
        return value;
    }

    public boolean contains(T value) {
        return value.compareTo(lower) >= 0 && value.compareTo(upper) <= 0;
    }

    public boolean equals(Object o){
        if (o == null){
            return false;
        }

        if (this == o){
            return true;
        }
        if (o instanceof Range2){
            Range2<?> other = (Range2<?>) o;
            return lower.equals(other.lower) && upper.equals(other.upper);
        }
        return false;
    }

    public int hashCode() {

        int result = 1;
        Object[] properties = new Object[] { lower, upper };
        for (int i = 0; i < properties.length; i++)
        {
            // Parsed as (31 * result) ^ hash. For bounds hashing to 2 and 5: (31 * 1) ^ 2 = 29,
            // then (31 * 29) ^ 5 = 899 ^ 5 = 902. Equal ranges hash alike because equals compares
            // the same two fields.
            result = 31 * result ^ (properties[i] == null ? 0 : properties[i].hashCode());
        }
        return result;
    }

    public String toString() {
        return String.format("[%s, %s]",lower, upper);
    }

}
