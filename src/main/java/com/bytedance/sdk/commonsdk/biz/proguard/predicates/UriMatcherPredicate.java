/*
 * Wraps an Android UriMatcher as an androidx Predicate whose test passes the matcher and the
 * tested Uri to UriMatcherCompat.a. The and, negate and or methods delegate to
 * PredicateCombinators with this instance as the first operand.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.predicates;

import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class UriMatcherPredicate implements Predicate {
  public final UriMatcher matcher;

  public UriMatcherPredicate(UriMatcher matcher) {
    this.matcher = matcher;
  }

  /**
   * The argument must be a Uri or null; otherwise the cast throws ClassCastException.
   */
  @Override
  public final boolean test(Object value) {
    return UriMatcherCompat.a(matcher, (Uri) value);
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
