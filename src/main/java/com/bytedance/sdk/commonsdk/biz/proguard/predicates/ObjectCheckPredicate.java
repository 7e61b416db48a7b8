/*
 * Adapts IntentSanitizer.Builder.f into an androidx Predicate over any object, with and, negate
 * and or passing this instance to PredicateCombinators.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.predicates;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ObjectCheckPredicate implements Predicate {
  /**
   * No cast is made, so values of every type, including null, go straight to the delegate.
   */
  @Override
  public final boolean test(Object value) {
    return IntentSanitizer.Builder.f(value);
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
