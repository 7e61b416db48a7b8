package com.bytedance.sdk.commonsdk.biz.proguard.dw;

import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexableField;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.Query;

import java.io.IOException;

/**
 * Makes the message index's changes through its {@link IndexWriter}; each returns the writer's sequence number.
 */
public class k {
    private final IndexWriter writer;

    public k(IndexWriter writer) {
        this.writer = writer;
    }

    /** Adds a document. */
    public long a(Iterable<? extends IndexableField> doc) throws IOException {
        return writer.addDocument(doc);
    }

    /** Deletes every document. */
    public long b() throws IOException {
        return writer.deleteAll();
    }

    /** Deletes the documents that match all of the queries. */
    public long c(Query... queries) throws IOException {
        return writer.deleteDocuments(queries);
    }

    /** Deletes the documents that hold the term. */
    public long d(Term... terms) throws IOException {
        return writer.deleteDocuments(terms);
    }
}
