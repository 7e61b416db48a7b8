package com.netease.nimlib.lucene.convert;

import com.bytedance.sdk.commonsdk.biz.proguard.cw.e;
import com.bytedance.sdk.commonsdk.biz.proguard.mw.z;
import com.bytedance.sdk.commonsdk.biz.proguard.tw.m;
import com.netease.nimlib.search.model.NIMIndexRecord;
import com.netease.nimlib.search.tokenizer.NIMIndexTokenizer;

import java.util.ArrayList;

import org.apache.lucene.document.Field;
import org.apache.lucene.document.FieldType;
import org.apache.lucene.index.IndexOptions;

public class RecordDocumentConverter {

    private static final FieldType defaultFieldType = new FieldType();

    static
    {
        defaultFieldType.o(IndexOptions.DOCS);
        defaultFieldType.t(false);
        defaultFieldType.s(true);
    }

    /**
     * record转换成document
     */
    public static final com.bytedance.sdk.commonsdk.biz.proguard.cw.a toDocument(NIMIndexRecord record)
    {
        com.bytedance.sdk.commonsdk.biz.proguard.cw.a doc = new com.bytedance.sdk.commonsdk.biz.proguard.cw.a();
        // Numeric values are stored as decimal strings, which buildRecord parses back with
        // Long.parseLong.
        Field typeField = new Field(IndexFields.TYPE,Long.valueOf(record.type).toString(),defaultFieldType);
        e subtypeField = new e(IndexFields.SUBTYPE,record.subtype);

        Field dataidField = new Field(IndexFields.DATAID,Long.valueOf(record.dataid).toString(),defaultFieldType);
        Field idField = new Field(IndexFields.ID,record.id,defaultFieldType);
        // The id is added a second time as bytes in the platform charset. A null id throws here,
        // before any field has been added to the document.
        com.bytedance.sdk.commonsdk.biz.proguard.cw.d idTermField = new com.bytedance.sdk.commonsdk.biz.proguard.cw.d(IndexFields.ID,
                new m(record.id.getBytes()));

        org.apache.lucene.document.a timeField = new org.apache.lucene.document.a(IndexFields.TIME,record.time, Field.Store.YES);
        // TIME is also added twice under the same name.
        com.bytedance.sdk.commonsdk.biz.proguard.cw.c timeSortField = new com.bytedance.sdk.commonsdk.biz.proguard.cw.c(IndexFields.TIME,record.time);

        // CONTENT_TERMS holds the tokenized text and is not read back in buildRecord.
        org.apache.lucene.document.b contentTermField = new org.apache.lucene.document.b(IndexFields.CONTENT_TERMS,tokenizeContent(record),Field.Store.NO);
        e contentField = new e(IndexFields.CONTENT,record.content);

        doc.a(typeField);
        doc.a(subtypeField);
        doc.a(dataidField);
        doc.a(idField);
        doc.a(idTermField);
        doc.a(timeField);
        doc.a(timeSortField);
        doc.a(contentTermField);
        doc.a(contentField);
        return doc;
    }

    /**
     * 分词内容，以空格连接
     */
    private static final String tokenizeContent(NIMIndexRecord record)
    {
        // Tokens are joined by single spaces and then trimmed: ["a","b"] gives "a b", and no
        // tokens give "".
        ArrayList<String> tokens = NIMIndexTokenizer.getInstance().tokenize(record.content, true);
        StringBuilder finalContent = new StringBuilder();
        for(String text : tokens)
        {
            finalContent.append(text);
            finalContent.append(" ");
        }
        return finalContent.toString().trim();
    }

    /**
     * document转换成record
     */
    public static final NIMIndexRecord toRecord(com.bytedance.sdk.commonsdk.biz.proguard.cw.a doc,int count)
    {
        return buildRecord(doc,count,null);
    }

    public static final NIMIndexRecord toRecordWithDoc(com.bytedance.sdk.commonsdk.biz.proguard.cw.a doc,z srcDoc)
    {
        return buildRecord(doc,1,srcDoc);
    }

    /**
     * TYPE, SUBTYPE, DATAID and TIME must each read back as a decimal long, or parseLong throws
     * NumberFormatException. count comes from the caller, and toRecordWithDoc always passes 1.
     */
    private static final NIMIndexRecord buildRecord(com.bytedance.sdk.commonsdk.biz.proguard.cw.a doc,int count,z srcDoc)
    {
        NIMIndexRecord record = new NIMIndexRecord();
        record.type = Long.parseLong(doc.b(IndexFields.TYPE));
        record.subtype = Long.parseLong(doc.b(IndexFields.SUBTYPE));

        record.dataid = Long.parseLong(doc.b(IndexFields.DATAID));
        record.id = doc.b(IndexFields.ID);

        record.time = Long.parseLong(doc.b(IndexFields.TIME));
        record.content = doc.b(IndexFields.CONTENT);
        record.count = count;
        record.doc = srcDoc;
        return record;
    }
}
