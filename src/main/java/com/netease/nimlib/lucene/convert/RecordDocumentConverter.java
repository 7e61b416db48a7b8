package com.netease.nimlib.lucene.convert;

import com.netease.nimlib.search.model.NIMIndexRecord;
import com.netease.nimlib.search.tokenizer.NIMIndexTokenizer;

import java.util.ArrayList;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.FieldType;
import org.apache.lucene.document.LongPoint;
import org.apache.lucene.document.NumericDocValuesField;
import org.apache.lucene.document.SortedDocValuesField;
import org.apache.lucene.document.StoredField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.IndexOptions;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.util.BytesRef;

public class RecordDocumentConverter {

    /**
     * Used for TYPE, DATAID and ID: one untokenized term, indexed with document ids only, and
     * stored, so lookups must match the whole value and doc.get can return it.
     */
    private static final FieldType defaultFieldType = new FieldType();

    static
    {
        defaultFieldType.setIndexOptions(IndexOptions.DOCS);
        defaultFieldType.setTokenized(false);
        defaultFieldType.setStored(true);
    }

    /**
     * record转换成document
     */
    public static final Document toDocument(NIMIndexRecord record)
    {
        Document doc = new Document();
        Field typeField = new Field(IndexFields.TYPE,Long.valueOf(record.type).toString(),defaultFieldType);
        // Stored but not indexed, so subtype can only be read back, not searched.
        StoredField subtypeField = new StoredField(IndexFields.SUBTYPE,record.subtype);

        Field dataidField = new Field(IndexFields.DATAID,Long.valueOf(record.dataid).toString(),defaultFieldType);
        Field idField = new Field(IndexFields.ID,record.id,defaultFieldType);
        // Sorted doc values under the ID name allow sorting by id; getBytes uses the platform
        // default charset.
        SortedDocValuesField idTermField = new SortedDocValuesField(IndexFields.ID,
                new BytesRef(record.id.getBytes()));

        // Lucene 8 keeps a long's range index (LongPoint) and its stored value in two fields.
        LongPoint timeField = new LongPoint(IndexFields.TIME,record.time);
        StoredField timeStoredField = new StoredField(IndexFields.TIME,record.time);
        // Doc values under TIME allow sorting results by time.
        NumericDocValuesField timeSortField = new NumericDocValuesField(IndexFields.TIME,record.time);

        // Searchable text is the space-joined token list, indexed but not stored; the raw content
        // is stored separately for buildRecord.
        TextField contentTermField = new TextField(IndexFields.CONTENT_TERMS,tokenizeContent(record),Field.Store.NO);
        StoredField contentField = new StoredField(IndexFields.CONTENT,record.content);

        doc.add(typeField);
        doc.add(subtypeField);
        doc.add(dataidField);
        doc.add(idField);
        doc.add(idTermField);
        doc.add(timeField);
        doc.add(timeStoredField);
        doc.add(timeSortField);
        doc.add(contentTermField);
        doc.add(contentField);
        return doc;
    }

    /**
     * 分词内容，以空格连接
     */
    private static final String tokenizeContent(NIMIndexRecord record)
    {
        ArrayList<String> tokens = NIMIndexTokenizer.getInstance().tokenize(record.content, true);
        StringBuilder finalContent = new StringBuilder();
        for(String text : tokens)
        {
            finalContent.append(text);
            finalContent.append(" ");
        }
        // Tokens "a" and "b" give "a b"; trim drops the last space, and no tokens give an empty
        // string.
        return finalContent.toString().trim();
    }

    /**
     * document转换成record
     */
    public static final NIMIndexRecord toRecord(Document doc,int count)
    {
        // For use without a search hit: the caller supplies count, and record.doc stays null.
        return buildRecord(doc,count,null);
    }

    public static final NIMIndexRecord toRecordWithDoc(Document doc,ScoreDoc srcDoc)
    {
        // Keeps the hit in record.doc and sets count to 1.
        return buildRecord(doc,1,srcDoc);
    }

    private static final NIMIndexRecord buildRecord(Document doc,int count,ScoreDoc srcDoc)
    {
        NIMIndexRecord record = new NIMIndexRecord();
        // A missing field makes doc.get return null, and parseLong then throws
        // NumberFormatException.
        record.type = Long.parseLong(doc.get(IndexFields.TYPE));
        record.subtype = Long.parseLong(doc.get(IndexFields.SUBTYPE));

        record.dataid = Long.parseLong(doc.get(IndexFields.DATAID));
        record.id = doc.get(IndexFields.ID);

        // A document loaded from the index carries only stored fields, so this reads the
        // StoredField value.
        record.time = Long.parseLong(doc.get(IndexFields.TIME));
        record.content = doc.get(IndexFields.CONTENT);
        record.count = count;
        record.doc = srcDoc;
        return record;
    }
}
