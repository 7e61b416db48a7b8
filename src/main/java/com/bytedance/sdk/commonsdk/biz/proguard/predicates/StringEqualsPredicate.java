/*
 * Tests whether a value equals one fixed expected string, as an androidx Predicate whose and,
 * negate and or go through PredicateCombinators.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.predicates;

import androidx.core.util.Predicate;

public final class StringEqualsPredicate implements Predicate {
  public final String expected;

  public StringEqualsPredicate(String expected) {
    this.expected = expected;
  }

  /**
   * The comparison is case-sensitive: with expected "ok", "ok" gives true and "OK" gives false. A
   * null value gives false, a null expected throws NullPointerException, and a non-String value
   * throws ClassCastException.
   */
  @Override
  public final boolean test(Object value) {
    return expected.equals((String) value);
  }

  @Override
  public Predicate and(Predicate other) {
    return com.bytedance.sdk.commonsdk.biz.proguard.util.PredicateCombinators.and(this, other);
  }

  @Override
  public Predicate negate() {
    return com.bytedance.sdk.commonsdk.biz.proguard.util.PredicateCombinators.negate(this);
  }

  @Override
  public Predicate or(Predicate other) {
    return com.bytedance.sdk.commonsdk.biz.proguard.util.PredicateCombinators.or(this, other);
  }
}
