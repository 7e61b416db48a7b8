package com.bytedance.sdk.commonsdk.biz.proguard.search;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * How a score was computed; hands on to Lucene's.
 */
public final class Explanation {
    private final org.apache.lucene.search.Explanation delegate;

    private Explanation(org.apache.lucene.search.Explanation delegate) {
        this.delegate = delegate;
    }

    /** A matching explanation with its details. */
    public static Explanation e(float value, String description, Collection<Explanation> details) {
        List<org.apache.lucene.search.Explanation> subs = new ArrayList<>();
        for (Explanation detail : details) {
            subs.add(detail.delegate);
        }
        return new Explanation(org.apache.lucene.search.Explanation.match(value, description, subs));
    }

    /** A matching explanation without details. */
    public static Explanation f(float value, String description) {
        return new Explanation(org.apache.lucene.search.Explanation.match(value, description));
    }

    /** The explained value. */
    public float d() {
        return delegate.getValue().floatValue();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
