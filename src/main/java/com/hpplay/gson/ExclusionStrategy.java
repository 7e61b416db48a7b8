/*
 * Pair of predicates deciding whether a given field or whole class is skipped.
 */
package com.hpplay.gson;

public interface ExclusionStrategy {
    boolean shouldSkipField(FieldAttributes field);

    boolean shouldSkipClass(Class<?> clazz);
}
