package com.bytedance.sdk.commonsdk.biz.proguard.search;

import org.apache.lucene.util.BytesRef;

/**
 * Statistics of one term; hands on to Lucene's.
 */
public final class TermStatistics {
    private final org.apache.lucene.search.TermStatistics delegate;

    public TermStatistics(String term, long docFreq, long totalTermFreq) {
        this.delegate = new org.apache.lucene.search.TermStatistics(new BytesRef(term), docFreq, totalTermFreq);
    }

    /** The number of documents that hold the term. */
    public long a() {
        return delegate.docFreq();
    }
}
