/*
 * Finds document files on external storage in two passes on a background thread and delivers them
 * grouped by FileType. First it walks four fixed directory trees, matching file names by suffix
 * into scanDirDocuments, and publishes that batch if it is not empty. Then it runs one MediaStore
 * query per entry of mQueryTerms and publishes each non-empty result. Each batch goes through
 * createDocumentType, and onProgressUpdate passes the resulting map to the callback on the main
 * thread. doInBackground returns null, so results arrive only as progress batches, never through
 * onPostExecute.
 */
package com.hpplay.happycast.filescanner.cursors;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.filescanner.FileScannerManager;
import com.hpplay.happycast.filescanner.cursors.loadercallbacks.FileMapResultCallback;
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

public class DocScannerTask
        extends AsyncTask<Void, Map<FileType, List<Document>>, Map<FileType, List<Document>>> {

    private ContentResolver contentResolver;

    private final String SP_DOC_DATA = "doc_data";
    private String TAG = "DocScannerTask";

    private List<FileType> mFileTypes;
    private Comparator<Document> comparator;
    private FileMapResultCallback fileMapResultCallback;

    /**
     * These suffixes drive both the LIKE queries and the path filter in getDocumentFromCursor.
     * ".dot" and ".dotx" are in this array but not in doSearch's name checks, so the directory
     * walk never collects them.
     */
    private final String[] mQueryTerms =
            new String[]{".pdf", ".ppt", ".pptx", ".xls", ".xlsx", ".doc", ".docx", ".dot", ".dotx", ".txt"};

    /**
     * Columns are read back by name with getColumnIndexOrThrow, so dropping one that is read makes
     * each row's lookup throw.
     */
    private String[] DOC_PROJECTION = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.TITLE,
    };

//    搜索到的文件
    private List<Document> scanDirDocuments = new ArrayList<>();

    public DocScannerTask(ContentResolver contentResolver, List<FileType> mFileTypes,
                          Comparator<Document> comparator, FileMapResultCallback fileMapResultCallback) {
        this.contentResolver = contentResolver;
        this.mFileTypes = mFileTypes;
        this.comparator = comparator;
        this.fileMapResultCallback = fileMapResultCallback;
    }

    public DocScannerTask(ContentResolver resolver) {
        this.contentResolver = resolver;
    }

    public void loadToMemory() {
    }

    @Override
    protected Map<FileType, List<Document>> doInBackground(Void... voids) {

        // The directory walk runs first, so its batch reaches the callback before any MediaStore
        // batch. A file found both ways shows up in two batches, because duplicates are only
        // removed within one list.
        scanDir(new String[]{"/storage/emulated/0/Android/data/com.hpplay.happycast/files/assets/doc/",
                "/storage/emulated/0/DingTalk/",
                "/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg/Download/",
                "/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/"});

        // Empty batches are skipped, so the callback never gets a map whose lists are all empty.
        if(!scanDirDocuments.isEmpty()) {
            publishProgress(createDocumentType(scanDirDocuments));
        }

        // Batches follow array order, so the callback is called up to ten times, with PDF hits
        // first and TXT hits last.
        for (int i = 0; i < mQueryTerms.length; i++) {
            List<Document> documents = getDocFiles(mQueryTerms[i]);
            if (documents.size() > 0) {
                publishProgress(createDocumentType(documents));
            }
        }

        return null;
    }

    /**
     * The all-files key, when getAllFileType is not null, maps to the whole batch by reference.
     * Every type in mFileTypes gets its own filtered list, which may be empty. Example: a batch of
     * a.pdf and b.txt with PDF, TXT and Word types gives PDF:[a], TXT:[b], Word:[] and all:[a, b],
     * as far as isThisType matches those extensions.
     */
    private Map<FileType, List<Document>> createDocumentType(List<Document> documents) {

        Map<FileType, List<Document>> map = new HashMap<>();
        if (FileScannerManager.getInstance().getAllFileType() != null) {
            map.put(FileScannerManager.getInstance().getAllFileType(), documents);
        }
        for (FileType fileType : mFileTypes) {
            List<Document> documentList = new ArrayList<>();
            for (Document document : documents) {
                if (document.isThisType(fileType.extensions)) {
                    documentList.add(document);
                }
            }
            map.put(fileType, documentList);
        }

        return map;
    }

    /**
     * Rows come back sorted by DATE_MODIFIED descending, so each list is newest first. Any
     * exception is logged and yields an empty list.
     */
    private ArrayList<Document> getDocFiles(String suffix) {
        ArrayList<Document> documents = new ArrayList<>();
        try {
            long start = System.currentTimeMillis();
            Uri contentUri = MediaStore.Files.getContentUri("external");
            String sel =
                    "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%" + suffix + "')";
            long queryStart = System.currentTimeMillis();
            Cursor cursor = contentResolver
                    .query(contentUri, DOC_PROJECTION, sel, null,
                            MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
            // Only the selection string is built between the two start times, so the two logged
            // milliseconds are nearly the same.
            Log.i(TAG, "========" + (System.currentTimeMillis() - queryStart) + "  " + (System.currentTimeMillis() - start));
            if (cursor != null) {
                documents = getDocumentFromCursor(cursor);
                cursor.close();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

        return documents;
    }

    private ArrayList<Document> getDocumentFromCursor(Cursor cursor) {
        ArrayList<Document> documents = new ArrayList<Document>();

        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE));
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            String date_modified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
            // LIKE in SQLite ignores case, so the path is lower-cased before the endsWith checks
            // and ".PDF" is kept here.
            if (path == null || !contains(mQueryTerms, path.toLowerCase(Locale.ROOT)))
                continue;
            // The type is looked up from FileScannerManager's list on the lower-cased path. A null
            // result means no type claims the extension, and the row is dropped.
            FileType fileType = getFileType(FileScannerManager.getInstance().getFileTypes(), path.toLowerCase(Locale.ROOT));
            File docFile = new File(path);
            // MediaStore rows can point at directories or at files no longer on disk, so only
            // existing regular files are kept.
            if (fileType == null || docFile.isDirectory() || !docFile.exists()) {
                continue;
            }

            Document document = new Document(id, title, path);
            document.fileType = fileType;
            // DATE_MODIFIED is in seconds, so lastModified stays in seconds here and only the
            // formatted text multiplies by 1000. A non-numeric value throws out of this loop and
            // the whole suffix batch comes back empty from getDocFiles.
            if (!TextUtils.isEmpty(date_modified)) {
                document.lastModified = Long.parseLong(date_modified);
                document.lastModifyDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").
                        format(new Date(Long.parseLong(date_modified) * 1000L));
            }
            String mime_type = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE));
            // A null or empty MIME type becomes "", so mimeType is never null for cursor
            // documents.
            if (mime_type != null && !TextUtils.isEmpty(mime_type)) {
                document.mimeType = mime_type;
            } else {
                document.mimeType = "";
            }
            // Size is kept as the raw column text.
            document.fileSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));

            // List.contains compares with Document.equals, one linear scan per row.
            if (!documents.contains(document)) {
                documents.add(document);
            }
        }

        return documents;
    }

    //---搜索文件相关-----------------------------------------------------------------------------------------
    private void scanDir(String[] paths) {
        // doSearch catches its own exceptions, so a failing path does not stop the remaining ones.
        for (String path : paths) {
            doSearch(path);
        }
    }

    /**
     * Walks depth-first. Each recursive call has its own catch, so an error inside a subfolder
     * skips only that subfolder, while an error at this level skips the rest of this folder.
     */
    private void doSearch(String path) {

        try {
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                // listFiles returns null for an unreadable folder; the resulting exception lands
                // in the catch and the folder is skipped.
                for (File childFile : file.listFiles()) {
                    if (childFile.isDirectory()) {
                        doSearch(childFile.getPath());
                    } else if (
                            childFile.getName().endsWith(".ppt") || childFile.getName().endsWith(".pptx") ||
                            childFile.getName().endsWith(".doc") || childFile.getName().endsWith(".docx") ||
                            childFile.getName().endsWith(".pdf") || childFile.getName().endsWith(".xls") ||
                            childFile.getName().endsWith(".xlsx") || childFile.getName().endsWith(".txt")) {

                        // The stream is only used to get an id from available() and is closed
                        // right after.
                        FileInputStream in = new FileInputStream(childFile);
                        // Two files with the same available() count therefore get the same id.
                        int docId;
                        try {
                            docId = in.available();
                        } finally {
                            in.close();
                        }
                        String absolutePath = childFile.getAbsolutePath();
                        Document document = new Document(docId, childFile.getName(), absolutePath);
                        // Here the path is not lower-cased. A null type does not drop the file,
                        // unlike in getDocumentFromCursor.
                        document.fileType = getFileType(FileScannerManager.getInstance().getFileTypes(),
                                absolutePath);
                        // File.lastModified is in milliseconds, so walked documents carry
                        // milliseconds while cursor documents carry seconds.
                        document.lastModified = childFile.lastModified();
                        document.lastModifyDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(childFile.lastModified()));
                        document.fileSize = String.valueOf(childFile.length());
                        if (!scanDirDocuments.contains(document)) {
                            scanDirDocuments.add(document);
                        }

                    }
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Returns true on the first suffix the text ends with; an empty array gives false.
     */
    private boolean contains(String[] suffixes, String text) {
        boolean exists = false;
        for (String suffix : suffixes) {
            if (text.endsWith(suffix)) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    /**
     * The first type in list order that claims the extension wins; null if none does.
     */
    private FileType getFileType(ArrayList<FileType> mFileTypes, String path) {
        for (FileType fileType : mFileTypes) {
            for (String extension : fileType.extensions) {
                if (path.endsWith(extension)) {
                    return fileType;
                }
            }
        }

        return null;
    }


    @Override
    protected void onPostExecute(Map<FileType, List<Document>> fileTypeListMap) {

        // Since doInBackground returns null, this branch is not taken for this task.
        if (fileMapResultCallback != null && fileTypeListMap != null)
            fileMapResultCallback.onMapResultCallback(fileTypeListMap);
    }

    @Override
    protected void onProgressUpdate(Map<FileType, List<Document>>... params) {
        super.onProgressUpdate(params);

        // Each publishProgress call passes exactly one map, so only params[0] is read.
        if (fileMapResultCallback != null)
            fileMapResultCallback.onMapResultCallback(params[0]);
    }
}
