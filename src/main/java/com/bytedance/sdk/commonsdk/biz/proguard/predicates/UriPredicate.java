/*
 * Adapts IntentSanitizer.Builder.i into an androidx Predicate over Uri values, with and, negate
 * and or passing this instance to PredicateCombinators.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.predicates;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriPredicate implements Predicate {
  /**
   * A non-Uri argument throws ClassCastException, while null passes the cast and reaches the
   * delegate.
   */
  @Override
  public final boolean test(Object value) {
    return IntentSanitizer.Builder.i((Uri) value);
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
