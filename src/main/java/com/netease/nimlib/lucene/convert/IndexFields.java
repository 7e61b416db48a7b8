package com.netease.nimlib.lucene.convert;

/**
 * Names of the fields of a message-search document, as RecordDocumentConverter writes and reads them.
 */
public final class IndexFields {
    public static final String TYPE = "type";
    public static final String SUBTYPE = "subtype";
    public static final String DATAID = "dataid";
    /** Whom the record belongs to (a session); also kept as doc values to group by. */
    public static final String ID = "id";
    public static final String TIME = "time";
    /** The tokenized content, space-joined, which the queries match. */
    public static final String CONTENT_TERMS = "content_terms";
    /** The content as given, stored only. */
    public static final String CONTENT = "content";

    private IndexFields() {
    }
}
