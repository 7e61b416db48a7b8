/*
 * Wraps an on-disk Lucene index of message records: the constructor opens a directory, a writer
 * and a near-real-time searcher manager built on that writer, and every public method works
 * through those three objects. Insert and delete methods hand changes to the writer and commit in
 * a finally block. Query methods build one boolean query from type, owner and keyword, acquire a
 * searcher, turn hits into records and release the searcher. A SharedPreferences file per account
 * and type holds the last synced sequence id; syncRecords, deleteAll and deleteByType update it.
 */
package com.netease.nimlib.lucene.convert;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.log.console.ConsoleLogger;
import com.netease.nimlib.search.model.NIMIndexRecord;
import com.netease.nimlib.search.tokenize.KeywordSplitter;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.core.WhitespaceAnalyzer;
import org.apache.lucene.document.LongPoint;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.PrefixQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ReferenceManager;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.SearcherFactory;
import org.apache.lucene.search.SearcherManager;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.grouping.GroupDocs;
import org.apache.lucene.search.grouping.GroupingSearch;
import org.apache.lucene.search.grouping.TopGroups;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.BytesRef;

/**
 * Lucene Index File Opt
 */
public final class LuceneIndex {

    private static final String LOG_TAG = "LuceneIndex";

    /**
     * Set by open(); reset to null if opening fails partway.
     */
    private Directory directory;
    private IndexWriter indexWriter;

    private final String path;
    private final Context context;


    /**
     * Preference key under which the sequence id is stored in each per-type preference file.
     */
    private final String versionKey = "VERSION";
    /**
     * Number of owner groups queryAll returns when the caller passes a page size of zero or less.
     */
    private final int defaultPageSize = 1000;
    /**
     * Hit count used by the session queries when the caller passes a page size of zero or less.
     */
    private final int maxPageSize = 10000;




    private final boolean enabled = false;

    private final boolean initialized = false;

    /**
     * Built on the writer rather than on the directory, so a refreshed searcher sees documents the
     * writer holds even before they are committed.
     */
    private ReferenceManager<IndexSearcher> searcherManager;


    /**
     * The index is opened right away, so the instance can be used as soon as it is constructed;
     * path is a file-system directory.
     */
    public LuceneIndex(Context context, String path) {
        this.context = context;
        this.path = path;
        open();
    }

    /**
     * Returns true unconditionally; nothing is checked.
     */
    public static boolean isAvailable() {
        return true;
    }



    private void open() {
        try {
            // The searcher source is built from the writer, so the writer has to exist before it.
            directory = FSDirectory.open(Paths.get(path));
            // Uses IndexWriterConfig defaults apart from the analyzer, so an existing index at the
            // path is appended to and a missing one is created.
            indexWriter = new IndexWriter(directory, new IndexWriterConfig(createAnalyzer()));
            // applyAllDeletes is true, so deletes made through the writer are hidden from
            // refreshed searchers; writeAllDeletes is false.
            searcherManager = new SearcherManager(indexWriter, true, false, new SearcherFactory());
            ConsoleLogger.verbose(LOG_TAG, "open lucene index success, path=" + path);
        } catch (Throwable e) {
            e.printStackTrace();
            ConsoleLogger.debugWithThrowable(LOG_TAG, "open lucene index error, e=" + e.getMessage(), e);
            // Releases whatever was opened before the failure, ignoring close errors, and then
            // clears both fields.
            if (indexWriter != null) {
                try {
                    indexWriter.close();
                } catch (Throwable ignored) {
                }
            }
            if (directory != null) {
                try {
                    directory.close();
                } catch (Throwable ignored) {
                }
            }
            indexWriter = null;
            directory = null;
        }
    }

    /**
     * Reports failure as false and logs it instead of throwing. insertRecords uses the result; the
     * delete methods call it but do not read it.
     */
    private boolean commit() {
        try {
            indexWriter.commit();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            ConsoleLogger.debugWithThrowable(LOG_TAG, "IndexWriter commit IOException, e=" + e.getMessage(), e);
        } catch (Throwable e) {
            e.printStackTrace();
            ConsoleLogger.debugWithThrowable(LOG_TAG, "IndexWriter commit error, e=" + e.getMessage(), e);
        }
        return false;
    }

    /**
     * Sorts on the time field as a long in reverse order, so the newest records come first even
     * though the method name mentions an id.
     */
    private Sort sortByIdDesc() {
        return new Sort(new SortField(NIMIndexBuilder.FIELD_TIME, SortField.Type.LONG, true));
    }

    /**
     * 索引对应的分析器
     *
     * @return 分析器
     */
    private Analyzer createAnalyzer() {
        // Splits text on whitespace only, with no lowercasing or other normalization.
        return new WhitespaceAnalyzer();
    }

    /**
     * 关闭并释放该lucene index
     */
    public void close() {
        // Each close step runs even if an earlier step throws, and the last error is logged.
        try {
            try {
                indexWriter.commit();
            } finally {
                try {
                    indexWriter.close();
                } finally {
                    try {
                        directory.close();
                    } finally {
                        // The searcher manager is closed last, after the writer it was built from.
                        searcherManager.close();
                    }
                }
            }
            ConsoleLogger.verbose(LOG_TAG, "close lucene index success");
        } catch (Throwable e) {
            e.printStackTrace();
            ConsoleLogger.debugWithThrowable(LOG_TAG, "close lucene index error, e=" + e.getMessage(), e);
        }
    }

    /**
     * 获取一个searcher用来搜索索引
     *
     * @return IndexSearcher
     */
    public IndexSearcher getSearcher() {
        IndexSearcher searcher = null;
        try {
            // maybeRefresh folds in writer changes made since the last refresh. Each searcher
            // returned by acquire holds a reference that the caller must hand back through
            // searcherManager.release.
            searcherManager.maybeRefresh();
            searcher = searcherManager.acquire();
        } catch (Throwable e) {
            ConsoleLogger.debugWithThrowable(LOG_TAG, "getSearcher error, e=" + e.getMessage(), e);
        }
        // Returns null when refresh or acquire fails, and every query method checks for this
        // before searching.
        if (searcher == null) {
            ConsoleLogger.warn(LOG_TAG, "getSearcher return null");
        }
        return searcher;
    }

    /**
     * 清空索引库
     *
     * @return 是否成功
     */
    public final boolean deleteAll() {
        boolean res = true;
        try {
            // After the documents are dropped, the sequence id for type 65536 is reset to 0. The
            // return value reflects only these two steps; a failed commit is logged but does not
            // change it.
            indexWriter.deleteAll();
            setSeqId(65536L, 0L);
        } catch (Throwable e) {
            res = false;
            ConsoleLogger.debugWithThrowable(LOG_TAG, "delete all error, e=" + e.getMessage(), e);
        } finally {
            commit();
        }
        if (res) {
            ConsoleLogger.info(LOG_TAG, "delete all success");
        }
        return res;
    }

    /**
     * 获取当前同步到的seqId
     *
     * @return seqId
     */
    public final long getSeqId(long type) {
        // Returns 0 when no id has been stored for this type yet.
        return getLong2(type, versionKey, 0);
    }

    /**
     * 设置当前的seqId
     *
     * @param seqId
     */
    public final void setSeqId(long type, long seqId) {
        putLong(type, versionKey, seqId);
    }

    private long getLong2(long type, String key, long valueIfAbsent) {
        SharedPreferences sp = getPrefs(type);
        return sp.getLong(key, valueIfAbsent);
    }

    private SharedPreferences getPrefs(long type){
        // The file name joins the uppercased account and the type: account "abc" with type 65536
        // gives "LUCENE_ABC_65536". A null account becomes "null" and then "NULL".
        String uid = SdkContext.getAccount() == null ? "null" : SdkContext.getAccount();
        return context.getSharedPreferences("LUCENE_" + uid.toUpperCase() + "_" + type, Context.MODE_PRIVATE);
    }

    /**
     * 插入消息，成功后记录同步到的seqId
     *
     * @param seqId   同步到的seqId
     * @param records 含有索引的消息
     * @return 是否插入成功
     */
    public boolean syncRecords(long seqId, List<NIMIndexRecord> records) {
        // Null or empty input counts as success and leaves the stored sequence id unchanged.
        if (records == null || records.isEmpty()) return true;
        boolean res = insertRecords(records);
        if (res) {
            // The sequence id moves forward only after the insert and its commit both succeed, and
            // it is always stored under type 65536, whatever the records' types.
            setSeqId(65536L, seqId);
        } else {
            ConsoleLogger.warn(LOG_TAG, "sync to seqId " + seqId + " failed");
        }
        return res;
    }

    private void putLong(long type, String key, long value) {
        SharedPreferences sp = getPrefs(type);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getSeqId called right after already sees the new value.
        editor.apply();
    }

    /**
     * 插入消息
     *
     * @param records 含有索引的消息
     * @return 是否插入成功
     */
    public final boolean insertRecords(Collection<NIMIndexRecord> records) {
        boolean res = true;
        if (records == null || records.isEmpty()) return res;
        try {
            for (NIMIndexRecord r : records) {
                // Records that are null or have empty content are skipped without making the
                // result false.
                if (hasContent(r)) {
                    indexWriter.addDocument(RecordDocumentConverter.toDocument(r));
                }
            }
        } catch (Throwable e) {
            res = false;
            ConsoleLogger.debugWithThrowable(LOG_TAG, "insert index error, e=" + e.getMessage(), e);
        } finally {
            // This runs even after an exception, so documents handed to the writer before the
            // failure are still kept by this call.
            if (!commit()) res = false;
        }
        return res;
    }

    /**
     * 删除某种索引类型的某个数据源记录
     *
     * @param typeId 索引类型
     * @param dataId 具体删除的某条数据
     * @return 是否删除成功
     */
    public final boolean deleteByTypeAndDataId(long typeId, long dataId) {
        boolean res = true;
        try {
            // The first clause matches FIELD_ID and the second matches FIELD_TYPE, whatever their
            // variable names say. For typeId 65536 and dataId 42, only documents with id "42" and
            // type "65536" are deleted.
            TermQuery typeQ = new TermQuery(new Term(NIMIndexBuilder.FIELD_ID, Long.valueOf(dataId).toString()));
            TermQuery sourceIdQ = new TermQuery(new Term(NIMIndexBuilder.FIELD_TYPE, Long.valueOf(typeId).toString()));
            BooleanQuery.Builder query = new BooleanQuery.Builder();
            query.add(typeQ, BooleanClause.Occur.MUST);
            query.add(sourceIdQ, BooleanClause.Occur.MUST);
            // Both clauses are MUST, so a document is deleted only when both values match. Ids are
            // compared as decimal strings.
            indexWriter.deleteDocuments(query.build());
        } catch (Throwable e) {
            res = false;
            ConsoleLogger.debugWithThrowable(LOG_TAG, "delete (type,dataid) error, e=" + e.getMessage(), e);
        } finally {
            commit();
        }
        if (res) {
            ConsoleLogger.info(LOG_TAG, "delete (type,dataid) success");
        }
        return res;
    }

    private boolean hasContent(NIMIndexRecord r) {
        if (r == null) return false;
        return !TextUtils.isEmpty(r.content);
    }

    /**
     * 删除某种索引类型下属于某个归属的记录
     *
     * @param typeId  索引类型
     * @param belonds 数据归属
     * @return 是否删除成功
     */
    public final boolean deleteByTypeAndId(long typeId, String belonds) {
        boolean res = true;
        try {
            // belonds is compared as one exact term against the entity id field, with no analysis.
            TermQuery typeQ = new TermQuery(new Term(NIMIndexBuilder.FIELD_ENTITY_ID, belonds));
            TermQuery sourceIdQ = new TermQuery(new Term(NIMIndexBuilder.FIELD_TYPE, Long.valueOf(typeId).toString()));
            BooleanQuery.Builder query = new BooleanQuery.Builder();
            query.add(typeQ, BooleanClause.Occur.MUST);
            query.add(sourceIdQ, BooleanClause.Occur.MUST);
            indexWriter.deleteDocuments(query.build());

        } catch (Throwable e) {
            res = false;
            ConsoleLogger.debugWithThrowable(LOG_TAG, "delete (type,id) error, e=" + e.getMessage(), e);
        } finally {
            commit();
        }
        if (res) {
            ConsoleLogger.info(LOG_TAG, "delete (type,id) success");
        }
        return res;
    }

    /**
     * 删除某种索引类型的全部记录
     *
     * @param typeId 索引类型
     * @return 是否删除成功
     */
    public final boolean deleteByType(long typeId) {
        boolean res = true;
        try {
            // Deletes every document whose type term equals the decimal typeId. Only type 65536
            // also has its stored sequence id reset to 0.
            indexWriter.deleteDocuments(new Term(NIMIndexBuilder.FIELD_TYPE, Long.valueOf(typeId).toString()));
            if (65536L == typeId) {
                setSeqId(65536L, 0L);
            }
        } catch (Throwable e) {
            res = false;
            ConsoleLogger.debugWithThrowable(LOG_TAG, "delete (type) error, e=" + e.getMessage(), e);
        } finally {
            commit();
        }
        if (res) {
            ConsoleLogger.info(LOG_TAG, "delete (type) success");
        }
        return res;
    }

    /**
     * 删除某种索引类型、某个归属在某个时间段内(不含两端)的记录
     *
     * @param typeId 索引类型
     * @return 是否删除成功
     */
    public final boolean deleteByTypeIdAndTime(long typeId, String beLonds, long fromTime, long endTime) {
        boolean res = true;
        try {

            TermQuery typeQ = new TermQuery(new Term(NIMIndexBuilder.FIELD_ENTITY_ID, beLonds));
            TermQuery sourceIdQ = new TermQuery(new Term(NIMIndexBuilder.FIELD_TYPE, Long.valueOf(typeId).toString()));
            // Both ends are left out, as the method's comment says.
            Query timeQ = LongPoint.newRangeQuery(NIMIndexBuilder.FIELD_TIME, fromTime + 1, endTime - 1);
            BooleanQuery.Builder query = new BooleanQuery.Builder();
            query.add(typeQ, BooleanClause.Occur.MUST);
            query.add(sourceIdQ, BooleanClause.Occur.MUST);
            query.add(timeQ, BooleanClause.Occur.MUST);
            indexWriter.deleteDocuments(query.build());

        } catch (Throwable e) {
            res = false;
            ConsoleLogger.debugWithThrowable(LOG_TAG, "delete (type,id) error, e=" + e.getMessage(), e);
        } finally {
            commit();
        }
        if (res) {
            ConsoleLogger.info(LOG_TAG, "delete (type,id) success");
        }
        return res;
    }

    /**
     * 查询用户索引消息的页数
     *
     * @param typeId   索引类型
     * @param keyword  检索字段
     * @param belongTo 索引归属
     * @param pageSize 单页size
     * @return 总页数
     */
    public synchronized int getPageCount(long typeId, String keyword, String belongTo, int pageSize) {
        // A page size of zero or less becomes Integer.MAX_VALUE, so the result is 1 when anything
        // matches and 0 when nothing does.
        if (pageSize <= 0) pageSize = Integer.MAX_VALUE;
        int total = querySessionMatchCount(typeId, keyword, belongTo);
        // This rounds up. For pageSize 10: 25 matches give 2 full pages plus a remainder, so 3; 20
        // matches give 2; 0 matches give 0.
        return total % pageSize == 0 ? (total / pageSize) : (total / pageSize + 1);
    }

    /**
     * 构建log的query
     *
     * @param typeId   索引类型
     * @param keyword  检索字段
     * @param belongTo 索引归属
     */
    private BooleanQuery buildQuery(long typeId, String keyword, String belongTo) throws ParseException {
        // keyword must not be null. The NullPointerException from trim() is not among the
        // ParseException and IOException that the callers catch.
        keyword = keyword.trim();
        BooleanQuery.Builder query = new BooleanQuery.Builder();
        // A null belongTo leaves out the owner filter, so every owner of the type is searched.
        // FILTER clauses narrow the matches without adding to the score.
        if (belongTo != null) {
            TermQuery sessionIdQuery = new TermQuery(new Term(NIMIndexBuilder.FIELD_ENTITY_ID, belongTo));
            query.add(sessionIdQuery, BooleanClause.Occur.FILTER);
        }

        TermQuery typeQuery = new TermQuery(new Term(NIMIndexBuilder.FIELD_TYPE, Long.valueOf(typeId).toString()));
        query.add(typeQuery, BooleanClause.Occur.FILTER);

        // Each pair from the splitter adds a MUST clause. A true flag needs the text as an exact
        // run of single characters; a false flag needs a content term starting with the text. If
        // the splitter returns no pairs, only the filters remain and every document of the type
        // matches.
        for (Pair p : KeywordSplitter.getInstance().split(keyword)) {
            if ((Boolean) p.second) {
                query.add(buildCharQuery((String) p.first), BooleanClause.Occur.MUST);
            } else {
                Term term = new Term(NIMIndexBuilder.FIELD_CONTENT, (String) p.first);
                query.add(new PrefixQuery(term), BooleanClause.Occur.MUST);
            }
        }
        return query.build();
    }

    /**
     * 查询某个typeId下的所有索引，按归属分组，对检索内容进行匹配
     *
     * @param typeId   索引类型
     * @param keyword  检索字段
     * @param pageSize 最多返回的分组数
     * @return 匹配到的记录列表
     */
    public synchronized List<NIMIndexRecord> queryAll(long typeId, String keyword, int pageSize) {
        IndexSearcher searcher = null;
        List<NIMIndexRecord> logs = new ArrayList<>();
        if (pageSize <= 0) pageSize = defaultPageSize;
        Sort sort = sortByIdDesc();

        // Groups matches by owner. With both sorts newest-first and one document per group, each
        // owner contributes only its newest match, and the groups are ordered by that match's
        // time.
        GroupingSearch queryParser =
                new GroupingSearch(NIMIndexBuilder.FIELD_ENTITY_ID);
        queryParser.setGroupSort(sort);
        queryParser.setSortWithinGroup(sort);
        queryParser.setGroupDocsLimit(1);
        // Lucene 8 always fills the sort fields and scores only where a sort needs it.
        queryParser.setCachingInMB(16.0, true);
        queryParser.setIncludeMaxScore(false);

        searcher = getSearcher();
        // Unlike the session queries, this one returns an empty list rather than null when no
        // searcher is available.
        if (searcher == null) return logs;
        try {
            ConsoleLogger.verbose(LOG_TAG, "queryAll keyword=" + keyword);
            BooleanQuery query = buildQuery(typeId, keyword, null);

            // Group offset 0 and at most pageSize groups, so at most pageSize owners come back.
            TopGroups<BytesRef> groups = queryParser.search(searcher, query, 0, pageSize);
            for (GroupDocs<BytesRef> result : groups.groups) {
                for (ScoreDoc doc : result.scoreDocs) {
                    // Each record carries its group's total hit count, which is the number of
                    // matches for that owner, cast to int.
                    NIMIndexRecord record = RecordDocumentConverter.toRecord(searcher.doc(doc.doc), (int) result.totalHits.value);
                    logs.add(record);
                }
            }
        } catch (ParseException e) {
            ConsoleLogger.debugWithThrowable(LOG_TAG, "queryAll parse error, keyword=" + keyword + ", e=" + e.getMessage(), e);
        } catch (IOException e) {
            ConsoleLogger.debugWithThrowable(LOG_TAG, "queryAll error, keyword=" + keyword + ", e=" + e.getMessage(), e);
        } finally {
            try {
                // Released in finally, so the searcher's reference is returned even when the
                // search fails.
                searcherManager.release(searcher);
            } catch (IOException e) {
                ConsoleLogger.debugWithThrowable(LOG_TAG, "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        return logs;
    }




    /**
     * 查询某条会话内的所有被索引内容
     *
     * @param typeId   索引类型
     * @param belongTo 索引归属
     * @param keyword  检索字段
     * @return 按时间倒序排列的列表
     */
    public synchronized List<NIMIndexRecord> querySession(long typeId, String keyword, String belongTo, int pageSize) {
        IndexSearcher searcher = null;
        // Stays null when no searcher is available or the search fails; a search with no hits
        // gives an empty list instead.
        List<NIMIndexRecord> logs = null;
        if (pageSize <= 0) pageSize = maxPageSize;
        searcher = getSearcher();
        if (searcher == null) return logs;
        try {
            ConsoleLogger.verbose(LOG_TAG, "querySession keyword=" + keyword);
            // Returns at most pageSize hits, newest first; when pageSize was zero or less, that
            // limit is 10000.
            TopDocs rs = searcher.search(
                    buildQuery(typeId, keyword, belongTo), pageSize, sortByIdDesc());
            logs = new ArrayList<>(rs.scoreDocs.length);
            for (ScoreDoc doc : rs.scoreDocs) {
                // The ScoreDoc is kept on the record so it can later serve as the cursor for
                // querySessionNextPage.
                NIMIndexRecord record = RecordDocumentConverter.toRecordWithDoc(searcher.doc(doc.doc), doc);
                logs.add(record);
            }
        } catch (ParseException e) {
            ConsoleLogger.debugWithThrowable(LOG_TAG, "querySession parse error", e);
        } catch (IOException e) {
            ConsoleLogger.debugWithThrowable(LOG_TAG, "querySession error", e);
        } finally {
            try {
                searcherManager.release(searcher);
            } catch (IOException e) {
                ConsoleLogger.debugWithThrowable(LOG_TAG, "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        return logs;
    }


    /**
     * 分页查询某条会话内的被索引内容
     *
     * @param typeId    索引类型
     * @param belongTo  索引归属
     * @param keyword   检索字段
     * @param pageIndex 页码，从1开始
     * @param pageSize  单页大小
     * @return 按时间倒序排列的列表，出错时为null
     */
    public synchronized List<NIMIndexRecord> querySessionPage(long typeId, String keyword, String belongTo, int pageIndex, int pageSize) {
        // Page numbers start at 1, and anything at or below zero is treated as the first page.
        if (pageIndex <= 0) pageIndex = 1;
        if (pageSize <= 0) pageSize = maxPageSize;
        Sort sort = sortByIdDesc();
        IndexSearcher searcher = getSearcher();
        if (searcher == null) return null;
        try {
            ConsoleLogger.verbose(LOG_TAG, "querySessionPage keyword=" + keyword + ", pageIndex=" + pageIndex + ", pageSize=" + pageSize);
            BooleanQuery query = buildQuery(typeId, keyword, belongTo);
            // Example: for pageIndex 3 and pageSize 20, the boundary is the 40th hit and
            // searchAfter returns hits 41 to 60. With only 30 hits, the boundary is hit 30 and the
            // page is empty.
            ScoreDoc firstHitPage = findPageBoundaryDoc(pageIndex, pageSize, query, sort, searcher);
            TopDocs rs = searcher.searchAfter(firstHitPage, query, pageSize, sort);
            // Returning from inside the try still runs the finally block, so the searcher is
            // released.
            return toRecords(rs, searcher);
        } catch (ParseException e) {
            ConsoleLogger.debugWithThrowable(LOG_TAG, "querySessionPage parse error", e);
        } catch (IOException e) {
            ConsoleLogger.debugWithThrowable(LOG_TAG, "querySessionPage error", e);
        } finally {
            try {
                searcherManager.release(searcher);
            } catch (IOException e) {
                ConsoleLogger.debugWithThrowable(LOG_TAG, "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Continues a session search from a record returned earlier. A null record or a record without
     * a stored doc gives the first page.
     */
    public synchronized List<NIMIndexRecord> querySessionNextPage(long sessionTypeValue, String keyword, String sessionId, NIMIndexRecord firstHit, int pageSize) {
        IndexSearcher searcher = null;
        List<NIMIndexRecord> logs = null;
        if (pageSize <= 0) pageSize = maxPageSize;
        Object fDoc = firstHit == null ? null : firstHit.doc;

        // The stored doc must be a ScoreDoc. Lucene requires it to be a FieldDoc from a search
        // with the same time sort, which is what the sorted session queries put on their records.
        ScoreDoc firstDoc = fDoc == null ? null : (ScoreDoc) fDoc;
        searcher = getSearcher();
        if (searcher == null) return logs;
        try {
            ConsoleLogger.verbose(LOG_TAG, "querySessionNextPage keyword=" + keyword);

            BooleanQuery query = buildQuery(sessionTypeValue, keyword, sessionId);
            // Returns up to pageSize hits that sort after the cursor, so the cursor record itself
            // is not repeated.
            TopDocs rs = searcher.searchAfter(firstDoc, query, pageSize, sortByIdDesc());
            return toRecords(rs, searcher);
        } catch (ParseException e) {
            e.printStackTrace();
            ConsoleLogger.debugWithThrowable(LOG_TAG, "querySessionNextPage parse error", e);
        } catch (IOException e) {
            e.printStackTrace();
            ConsoleLogger.debugWithThrowable(LOG_TAG, "querySessionNextPage error", e);
        } finally {
            try {
                searcherManager.release(searcher);
            } catch (IOException e) {
                ConsoleLogger.debugWithThrowable(LOG_TAG, "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        return logs;
    }

    /**
     * 查询某条会话内检索的消息总数
     *
     * @param sessionTypeValue 索引类型
     * @param keyword          检索字段
     * @param sessionId        索引归属，为null时不限
     * @return 检索消息总数
     */
    public synchronized int querySessionMatchCount(long sessionTypeValue, String keyword, String sessionId) {
        IndexSearcher searcher = getSearcher();
        int total = 0;
        // Returns 0 both when no searcher is available and when the search fails, so 0 does not
        // tell an error apart from no matches.
        if (searcher == null) return total;
        try {
            BooleanQuery query = buildQuery(sessionTypeValue, keyword, sessionId);
            TopDocs result = searcher.search(query, Integer.MAX_VALUE);
            // Only the total hit count is read; none of the matching documents are loaded.
            total = (int) result.totalHits.value;
            Log.i(LOG_TAG, "total match count=" + total);
        } catch (ParseException e) {
            e.printStackTrace();
            ConsoleLogger.debugWithThrowable(LOG_TAG, "querySessionMatchCount parse error", e);
        } catch (IOException e) {
            ConsoleLogger.debugWithThrowable(LOG_TAG, "querySessionMatchCount error", e);
        } finally {
            try {
                searcherManager.release(searcher);
            } catch (IOException e) {
                ConsoleLogger.debugWithThrowable(LOG_TAG, "searchManager release error, e=" + e.getMessage(), e);
            }
        }

        return total;
    }


    private ScoreDoc findPageBoundaryDoc(int pageIndex, int pageSize, BooleanQuery query, Sort sort, IndexSearcher searcher) throws IOException {
        // Page 1 has no boundary, and the null cursor makes searchAfter start from the first hit.
        if (pageIndex == 1) return null;
        int toTotalHit = pageSize * (pageIndex - 1);
        TopDocs topHits = searcher.search(query, toTotalHit, sort);
        // The number of hits returned can be smaller than requested; the last one returned becomes
        // the boundary.
        int resultSize = Math.min(toTotalHit, topHits.scoreDocs.length);
        // no hits at all: there is no boundary document
        if (resultSize <= 0) return null;
        return topHits.scoreDocs[resultSize - 1];
    }

    private List<NIMIndexRecord> toRecords(TopDocs firstRs, IndexSearcher searcher) throws IOException {
        // A null TopDocs gives null; an empty one gives an empty list.
        if (firstRs == null) return null;
        List<NIMIndexRecord> records = new ArrayList<>(firstRs.scoreDocs.length);
        for (ScoreDoc doc : firstRs.scoreDocs) {
            NIMIndexRecord record = RecordDocumentConverter.toRecordWithDoc(searcher.doc(doc.doc), doc);
            records.add(record);
        }

        return records;
    }


    /**
     * Adds one term per UTF-16 char at consecutive positions with slop 0, so the characters must
     * appear in order with nothing between them. "ab" gives terms "a" and "b" at positions 0 and
     * 1. An empty string gives a phrase with no terms, which Lucene rewrites to a query that
     * matches nothing.
     */
    private PhraseQuery buildCharQuery(String text) {
        PhraseQuery.Builder builder = new PhraseQuery.Builder();
        builder.setSlop(0);
        for (int i = 0; i < text.length(); i++) {
            Term term = new Term(NIMIndexBuilder.FIELD_CONTENT, "" + text.charAt(i));
            builder.add(term);
        }
        return builder.build();
    }
}
