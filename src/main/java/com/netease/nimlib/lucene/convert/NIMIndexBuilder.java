package com.netease.nimlib.lucene.convert;

/**
 * The fields that LuceneIndex's queries, deletes and sorts name, on the document RecordDocumentConverter builds.
 */
public final class NIMIndexBuilder {
    public static final String FIELD_TYPE = IndexFields.TYPE;
    /** A record's own data id. */
    public static final String FIELD_ID = IndexFields.DATAID;
    /** Whom a record belongs to. */
    public static final String FIELD_ENTITY_ID = IndexFields.ID;
    public static final String FIELD_TIME = IndexFields.TIME;
    public static final String FIELD_CONTENT = IndexFields.CONTENT_TERMS;

    private NIMIndexBuilder() {
    }
}
