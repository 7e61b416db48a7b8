/*
 * Holds an authority string and exposes it as an androidx Predicate whose test hands that string
 * and the tested Uri to IntentSanitizer.Builder.n. The and, negate and or methods pass this
 * instance to PredicateCombinators to build combined predicates.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.predicates;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class AuthorityPredicate implements Predicate {
  public final String authority;

  public AuthorityPredicate(String authority) {
    this.authority = authority;
  }

  /**
   * The argument must be a Uri or null; any other type throws ClassCastException before the
   * delegate runs.
   */
  @Override
  public final boolean test(Object value) {
    return IntentSanitizer.Builder.n(authority, (Uri) value);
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
