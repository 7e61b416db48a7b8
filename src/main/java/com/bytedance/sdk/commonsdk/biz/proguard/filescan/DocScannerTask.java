/*
 * Finds document files on shared storage in two passes on a background thread and reports grouped
 * results to a DocumentResultListener. It first walks a fixed set of folders recursively,
 * collecting into the shared documents list, and publishes that once. It then runs one MediaStore
 * query per suffix in DOC_SUFFIXES and publishes each non-empty batch separately. Every batch is
 * keyed by FileType through groupByType and reaches the listener on the main thread through
 * onProgressUpdate. doInBackground returns null, so onPostExecute ends the run by sending an empty
 * map.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.filescan;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.commonsdk.biz.proguard.filescanner.FileTypeManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.externalscreen.filescanner.models.Document;
import com.hpplay.externalscreen.filescanner.models.FileType;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DocScannerTask extends AsyncTask<Void, Map<FileType, List<Document>>, Map<FileType, List<Document>>> {
    private String TAG = "DocScannerTask";
    private final String docDataKey = "doc_data";
    /**
     * Drives the per-suffix MediaStore queries and the suffix recheck in readDocuments; the folder
     * walk uses its own list, which has no .dot or .dotx.
     */
    private final String[] DOC_SUFFIXES = new String[]{".pdf", ".ppt", ".pptx", ".xls",
            ".xlsx", ".doc", ".docx", ".dot", ".dotx", ".txt"};
    // 需要查询的列
    private String[] COLUMNS = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.TITLE
    };
    private ContentResolver resolver;
    private Comparator<Document> comparator;
    /**
     * Filled by every recursive scanDirectory call and deduplicated with contains, so uniqueness
     * depends on Document.equals.
     */
    private List<Document> documents = new ArrayList<>();
    /**
     * groupByType iterates this list, so it must be non-null before any batch is published.
     */
    private List<FileType> fileTypes;
    private DocumentResultListener listener;

    /**
     * Leaves fileTypes and listener null, so results are not delivered and grouping needs
     * fileTypes set.
     */
    public DocScannerTask(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public DocScannerTask(ContentResolver resolver, List<FileType> fileTypes,
                          Comparator<Document> comparator,
                          DocumentResultListener listener) {
        this.resolver = resolver;
        this.fileTypes = fileTypes;
        this.comparator = comparator;
        this.listener = listener;
    }

    public void reset() {
    }

    // 文件类型是否与筛选条件匹配
    private boolean endsWithAny(String[] suffixes, String fileString) {
        // The match is case-sensitive; readDocuments lowercases the path before calling it.
        for (String suffix : suffixes) {
            if (fileString.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    // 按照文件类型分类
    private Map<FileType, List<Document>> groupByType(List<Document> documentsByType) {
        // A new map is built per call, so each listener call carries only its own batch, not
        // earlier ones.
        Map<FileType, List<Document>> docMap = new HashMap<>();

        // The selected type is mapped to the whole unfiltered batch; if that same key is also in
        // fileTypes, the put in the loop replaces it with the filtered list.
        if (FileTypeManager.getInstance().getSelectedType() != null) {
            docMap.put(FileTypeManager.getInstance().getSelectedType(), documentsByType);
        }

        for (FileType fileType : fileTypes) {
            List<Document> documentsForType = new ArrayList<>();
            for (Document document : documentsByType) {
                // A document matching several types appears in each list, and a type with no
                // matches still gets an empty list.
                if (document.isThisType(fileType.extensions)) {
                    documentsForType.add(document);
                }
            }
            docMap.put(fileType, documentsForType);
        }
        return docMap;
    }

    @Override
    protected Map<FileType, List<Document>> doInBackground(Void... voids) {
        // Folders that do not exist are skipped by scanDirectory's exists check.
        String[] assets = {"/storage/emulated/0/Android/data/com.hpplay.happycast/files/assets/doc/",
                "/storage/emulated/0/DingTalk/", "/storage/emulated/0/Download/WeiXin/",
                "/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/"};
        scanDirectories(assets);
        // The directory results are published once, after every folder has been walked.
        if (!documents.isEmpty()) {
            publishProgress(groupByType(documents));
        }

        // Each suffix is a separate query and a separate listener call; for example, the ".doc"
        // pass matches "a.doc" but not "a.docx", because the pattern has no trailing wildcard.
        for (String s : DOC_SUFFIXES) {
            ArrayList<Document> queryDocument = queryMediaStore(s);
            if (queryDocument.size() > 0) {
                publishProgress(groupByType(queryDocument));
            }
        }
        // Returning null makes onPostExecute send an empty map as the last listener call.
        return null;
    }

    private void scanDirectories(String[] dirs) {
        for (String dir : dirs) {
            scanDirectory(dir);
        }
    }

    /**
     * Recurses once per subfolder level. Errors are caught at each level, so one unreadable folder
     * stops only its own listing.
     */
    private void scanDirectory(String dir) {
        try {
            File directory = new File(dir);
            if (directory.exists() && directory.isDirectory()) {
                File[] files = directory.listFiles();
                // listFiles returns null when the folder cannot be read.
                if (files == null) {
                    return;
                }
                for (File f : files) {
                    if (f.isDirectory()) {
                        scanDirectory(f.getPath());
                    } else {
                        if (f.getName().endsWith(".ppt") || f.getName().endsWith(".pptx") || f.getName().endsWith(".doc")
                                || f.getName().endsWith(".docx") || f.getName().endsWith(".pdf") || f.getName().endsWith(".xls")
                                || f.getName().endsWith(".xlsx") || f.getName().endsWith(".txt")) {
                            // The stream is opened before the Android O check; the continue below
                            // still runs the finally block, so the stream is closed.
                            FileInputStream fis = new FileInputStream(f);
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    if (f.getName().endsWith(".xls") || f.getName().endsWith(".xlsx")) {
                                        continue;
                                    }
                                }
                                String path = f.getAbsolutePath();
                                LePlayLog.i(TAG, "scan file===========" + path);
                                // The size from available() is passed in here, and fileSize is
                                // then set separately from length().
                                Document document = new Document(fis.available(), f.getName(), path);
                                document.fileType = findFileType(FileTypeManager.getInstance().getFileTypes(), path);
                                document.lastModified = f.lastModified();
                                // lastModified here is in milliseconds, so Date takes it as is.
                                document.lastModifyDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(f.lastModified()));
                                document.fileSize = String.valueOf(f.length());
                                // Deduplication is against every document found so far in this
                                // walk, across all folders.
                                if (!documents.contains(document)) {
                                    documents.add(document);
                                }
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            } finally {
                                fis.close();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    // 用ContentResolver查询MediaStore中的数据
    private ArrayList<Document> queryMediaStore(String fileSuffix) {
        ArrayList<Document> result = new ArrayList<>();
        try {
            long startTime = System.currentTimeMillis();
            Uri contentUri = MediaStore.Files.getContentUri("external");
            // LIKE '%suffix' matches only paths ending in the suffix, ignoring case.
            String selection = "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%" + fileSuffix + "')";
            // Rows come newest first, and readDocuments keeps that order.
            String orderBy = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";
            long sqlStartTime = System.currentTimeMillis();
            // try-with-resources closes the cursor after reading; a null cursor falls through to
            // the empty list.
            try (Cursor cursor = resolver.query(contentUri, COLUMNS, selection, null, orderBy)) {
                Log.i(TAG, "========" + (System.currentTimeMillis() - sqlStartTime) + "  " + (System.currentTimeMillis() - startTime));
                if (cursor != null) {
                    return readDocuments(cursor);
                }
            }
        } catch (Exception e) {
            // Any failure yields an empty list, which doInBackground skips without publishing.
            LePlayLog.w(TAG, e);
        }
        return result;
    }

    // 读取Cursor中的数据
    private ArrayList<Document> readDocuments(Cursor cursor) {
        ArrayList<Document> results = new ArrayList<>();
        while (cursor.moveToNext()) {
            // The Images.Media constants name the same shared media columns that COLUMNS requests
            // from the Files table.
            String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            String dataModifiedStr = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED));
            // Rows without a path are dropped.
            if (data != null) {
                // LIKE matching ignores case, so each path is rechecked against the suffix list
                // in lower case.
                if (!endsWithAny(DOC_SUFFIXES, data.toLowerCase(Locale.ROOT))) {
                    continue;
                }
                ArrayList<FileType> fileTypes1 = FileTypeManager.getInstance().getFileTypes();
                // The type lookup also uses the lowercased path, so it matches only extensions
                // listed in lower case.
                FileType fileType = findFileType(fileTypes1, data.toLowerCase(Locale.ROOT));
                File file = new File(data);
                // Rows whose file is gone from disk or is a folder are dropped, because the index
                // can list entries that no longer exist.
                if (fileType == null
                        || file.isDirectory() || !file.exists()) {
                    continue;
                }
                // .xls is dropped from O on; .xlsx is dropped on every release.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (file.getName().endsWith(".xls")) {
                        continue;
                    }
                }
                if (file.getName().endsWith(".xlsx")) {
                    continue;
                }
                Document document = new Document(id, title, data);
                document.fileType = fileType;
                if (!TextUtils.isEmpty(dataModifiedStr)) {
                    // DATE_MODIFIED is in seconds, so it is multiplied by 1000 for Date; for
                    // example 60 becomes 60000 ms. lastModified keeps the raw seconds. A
                    // non-numeric value throws, and queryMediaStore then drops the whole batch.
                    document.lastModified = Long.parseLong(dataModifiedStr);
                    document.lastModifyDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(dataModifiedStr) * 1000));
                }
                String mediaType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE));
                // A null or empty MIME type is stored as "", so mimeType is never null.
                if (mediaType != null && !TextUtils.isEmpty(mediaType)) {
                    document.mimeType = mediaType;
                } else {
                    document.mimeType = "";
                }
                // The size is kept as the column's string and may be null.
                String doc_size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                document.fileSize = doc_size;
                // Duplicates are removed only within this batch, not against other suffix batches
                // or the folder walk.
                if (!results.contains(document)) {
                    results.add(document);
                }
            }
        }
        return results;
    }

    // 查找数据对应的文件类型
    private FileType findFileType(ArrayList<FileType> fileTypes, String data) {
        // The first type in list order with a matching suffix wins; for "x.pptx", a type listing
        // ".pptx" matches even if ".ppt" belongs to a later type. The result is null when nothing
        // matches.
        for (FileType fileType : fileTypes) {
            for (String doc_suffix : fileType.extensions) {
                if (data.endsWith(doc_suffix)) {
                    return fileType;
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Map<FileType, List<Document>> fileTypeListMap) {
        // A null result becomes an empty map, so a set listener always gets a final call.
        if (listener != null && fileTypeListMap != null) {
            listener.onDocumentsLoaded(fileTypeListMap);
        } else if (listener != null) {
            listener.onDocumentsLoaded(new HashMap<FileType, List<Document>>());
        }
    }

    @Override
    protected void onProgressUpdate(Map<FileType, List<Document>>... resultMap) {
        super.onProgressUpdate(resultMap);
        if (listener != null) {
            // Each publishProgress call passes exactly one map, so only the first element is read.
            listener.onDocumentsLoaded(resultMap[0]);
        }
    }
}
