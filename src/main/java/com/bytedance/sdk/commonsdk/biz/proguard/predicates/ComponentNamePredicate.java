/*
 * Adapts IntentSanitizer.Builder.o into an androidx Predicate over ComponentName, with and, negate
 * and or passing this instance to PredicateCombinators.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.predicates;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ComponentNamePredicate implements Predicate {
  /**
   * Any argument other than a ComponentName or null throws ClassCastException before the delegate
   * is called.
   */
  @Override
  public final boolean test(Object value) {
    return IntentSanitizer.Builder.o((ComponentName) value);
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
