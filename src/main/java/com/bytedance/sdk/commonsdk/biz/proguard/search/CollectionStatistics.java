package com.bytedance.sdk.commonsdk.biz.proguard.search;

/**
 * Statistics of one field over the whole index; hands on to Lucene's.
 */
public final class CollectionStatistics {
    private final org.apache.lucene.search.CollectionStatistics delegate;

    public CollectionStatistics(String field, long maxDoc, long docCount, long sumTotalTermFreq, long sumDocFreq) {
        this.delegate = new org.apache.lucene.search.CollectionStatistics(field, maxDoc, docCount, sumTotalTermFreq, sumDocFreq);
    }

    /** The field's name. */
    public String a() {
        return delegate.field();
    }

    /** The number of documents in the index. */
    public long b() {
        return delegate.maxDoc();
    }
}
