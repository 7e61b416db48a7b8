/*
 * Finds document files in two passes on a background thread and streams them to a
 * FileMapResultCallback grouped by category. It first walks four fixed directories under
 * /storage/emulated/0 and publishes everything found there as one batch. It then runs one
 * MediaStore query per suffix in mQueryTerms and publishes each non-empty result as its own batch.
 * createDocumentType turns each batch into a map from FileType to matching documents, using the
 * categories registered in FileScannerManager. The callback therefore receives up to eleven
 * partial maps through onProgressUpdate, then a final empty map from onPostExecute.
 */
package com.hpplay.externalscreen.filescanner.cursors;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.externalscreen.filescanner.FileScannerManager;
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
    private final String SP_DOC_DATA = "doc_data";
    /**
     * Dotted suffixes: each drives one MediaStore query in doInBackground and also serves as the
     * Java-side suffix check in getDocumentFromCursor.
     */
    private final String[] mQueryTerms = new String[]{".pdf", ".ppt", ".pptx", ".xls", ".xlsx", ".doc", ".docx", ".dot", ".dotx", ".txt"};
    private String[] DOC_PROJECTION = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.TITLE
    };
    /**
     * Filled by the recursive directory walk and published once, as the first batch.
     */
    private List<Document> scanDirDocuments = new ArrayList<>();

    private ContentResolver contentResolver;
    private List<FileType> mFileTypes;
    private Comparator<Document> comparator;
    private FileMapResultCallback fileMapResultCallback;

    /**
     * Leaves mFileTypes and the callback null; createDocumentType iterates mFileTypes, so scanning
     * needs the four-argument constructor.
     */
    public DocScannerTask(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    public DocScannerTask(ContentResolver contentResolver,
                          List<FileType> fileTypes,
                          Comparator<Document> comparator,
                          FileMapResultCallback fileResultCallback) {
        this.contentResolver = contentResolver;
        this.mFileTypes = fileTypes;
        this.comparator = comparator;
        this.fileMapResultCallback = fileResultCallback;
    }

    @Override
    protected Map<FileType, List<Document>> doInBackground(Void... params) {
        //扫描sdcard下指定的几个目录，默认顺序是本地指定目录下文档文件，dingTalk目录下，微信目录下，qq目录下
        String[] scanDirs = new String[]{
                "/storage/emulated/0/Android/data/com.hpplay.happycast/files/assets/doc/",
                "/storage/emulated/0/DingTalk/",
                "/storage/emulated/0/Download/WeiXin/",
                "/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/"
        };
        scanDir(scanDirs);
        //扫描指定目录完成后，获取到文件列表，发送到下一个步骤
        if (!scanDirDocuments.isEmpty()) {
            Map<FileType, List<Document>> documentMap = createDocumentType(scanDirDocuments);
            publishProgress(documentMap);
        }
        //再扫描整个文件
        for (int i = 0; i < mQueryTerms.length; i++) {
            List<Document> docs = getDocFiles(mQueryTerms[i]);
            //有文件就依次传递，这样就会层次加载
            if (docs.size() > 0) {
                Map<FileType, List<Document>> documentMap = createDocumentType(docs);
                publishProgress(documentMap);
            }
        }
        // Results go out only through publishProgress; the null result makes onPostExecute send an
        // empty map.
        return null;
    }

    //将媒体文件归类,方便返回主界面
    private Map<FileType, List<Document>> createDocumentType(List<Document> docs) {
        // Example: a batch of two PDFs, with ALL set and PDF, DOC and TXT registered, yields {ALL:
        // both, PDF: both, DOC: [], TXT: []}; every registered type gets a key, even with no
        // documents.
        Map<FileType, List<Document>> types = new HashMap<>();
        if (FileScannerManager.getInstance().getAllFileType() != null) {
            // The ALL entry is the batch list itself, not a copy.
            types.put(FileScannerManager.getInstance().getAllFileType(), docs);
        }
        //遍历所有的文件种类
        for (FileType fileType : mFileTypes) {
            List<Document> fileDocuments = new ArrayList<>();
            //文件列表和文件类型一一对比，列出所有满足的文档
            for (Document d : docs) {
                if (d.isThisType(fileType.extensions)) {
                    fileDocuments.add(d);
                }
            }
            types.put(fileType, fileDocuments);
        }
        return types;
    }

    private ArrayList<Document> getDocFiles(String suffix) {
        ArrayList<Document> resultList = new ArrayList<>();
        try {
            long start = System.currentTimeMillis();
            Uri queryUri = MediaStore.Files.getContentUri("external");
            StringBuilder selection = new StringBuilder();
            selection.append("(");
            // For ".pdf" this builds "(_data LIKE '%.pdf')", matching every indexed path that ends
            // in that suffix.
            selection.append(MediaStore.Files.FileColumns.DATA + " LIKE '%" + suffix + "')");
            long start2 = System.currentTimeMillis();
            // Sorted newest-modified first by MediaStore.
            Cursor cursor = contentResolver.query(queryUri, DOC_PROJECTION, selection.toString(), null, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
            Log.i(TAG, "========" + (System.currentTimeMillis() - start2) + "  " + (System.currentTimeMillis() - start));
            if (cursor != null) {
                resultList = getDocumentFromCursor(cursor);
                cursor.close();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        // On any exception the empty list stays in place, because resultList is replaced only
        // after getDocumentFromCursor returns.
        return resultList;
    }

    private ArrayList<Document> getDocumentFromCursor(Cursor cursor) {
        ArrayList<Document> resultList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE));
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            String modifiedDate = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED));
            // Rows are filtered again in Java. LIKE is case-insensitive for ASCII, so the path is
            // lower-cased here and ".PDF" paths are kept.
            if (filePath == null || !contains(mQueryTerms, filePath.toLowerCase(Locale.ROOT)))
                continue;
            ArrayList<FileType> fileTypes = FileScannerManager.getInstance().getFileTypes();
            // fileType is null when no registered category ends with this path, for example before
            // supportAllDoc runs; such rows are dropped.
            FileType fileType = getFileType(fileTypes, filePath.toLowerCase(Locale.ROOT));
            File file = new File(filePath);
            // MediaStore rows can point at files that no longer exist on disk, so each one is
            // checked before use.
            if (fileType == null || file.isDirectory() || !file.exists()) continue;
            //android 8.0以上不显示xls和xlsx文件
            if (Build.VERSION.SDK_INT >= 26 && (file.getName().endsWith(".xls") || file.getName().endsWith(".xlsx")))
                continue;
            Document document = new Document(id, displayName, filePath);
            document.fileType = fileType;
            // DATE_MODIFIED is in seconds, so lastModified holds seconds here and the Date gets
            // ×1000: a value of 60 becomes new Date(60000), formatted in the default time zone.
            if (!TextUtils.isEmpty(modifiedDate)) {
                document.lastModified = Long.parseLong(modifiedDate);
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                document.lastModifyDate = sd.format(new Date(Long.parseLong(modifiedDate) * 1000));
            }

            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE));
            // mimeType is never left null; a missing value becomes an empty string.
            if (mimeType != null && !TextUtils.isEmpty(mimeType)) {
                document.mimeType = mimeType;
            } else {
                document.mimeType = "";
            }
            document.fileSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
            // Duplicates are skipped according to Document.equals.
            if (!resultList.contains(document)) {
                resultList.add(document);
            }
        }
        return resultList;
    }

    //默认顺序是本地指定目录下文档文件，dingTalk目录下，微信目录下，qq目录下
    private void scanDir(String[] scanDirs) {
        // Directories are walked in array order, so their files appear in that order within the
        // first batch.
        for (String dir : scanDirs) {
            doSearch(dir);
        }

    }

    private void doSearch(String path) {
        try {
            File file = new File(path);
            // Missing or non-directory paths, and directories whose listing returns null, are
            // skipped without logging.
            if (!file.exists() || !file.isDirectory()) return;
            File[] files = file.listFiles();
            if (files == null) return;
            for (File fe : files) {
                // Recurses depth-first into subdirectories. The names below are matched
                // case-sensitively, and .dot/.dotx files are not picked up by this walk.
                if (fe.isDirectory()) {
                    doSearch(fe.getPath());
                } else if (fe.getName().endsWith(".ppt") || fe.getName().endsWith(".pptx")
                        || fe.getName().endsWith(".doc") || fe.getName().endsWith(".docx")
                        || fe.getName().endsWith(".pdf") || fe.getName().endsWith(".xls")
                        || fe.getName().endsWith(".xlsx") || fe.getName().endsWith(".txt")) {
                    // The stream is opened before the API check; the continue inside try still
                    // runs finally, so the stream is closed either way.
                    FileInputStream fis = new FileInputStream(fe);
                    try {
                        //android 8.0以上不显示xls和xlsx文件
                        if (Build.VERSION.SDK_INT >= 26 && (fe.getName().endsWith(".xls") || fe.getName().endsWith(".xlsx")))
                            continue;
                        String filePath = fe.getAbsolutePath();
                        LePlayLog.i(TAG, "scan file===========" + filePath);
                        Document document = new Document(fis.available(), fe.getName(), filePath);

                        ArrayList<FileType> fileTypes = FileScannerManager.getInstance().getFileTypes();

                        //看看属于哪个类别
                        FileType fileType = getFileType(fileTypes, filePath);
                        document.fileType = fileType;
                        // File.lastModified() is in milliseconds, so the Date needs no scaling
                        // here.
                        document.lastModified = fe.lastModified();
                        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        document.lastModifyDate = sd.format(new Date(fe.lastModified()));
                        document.fileSize = String.valueOf(fe.length());
                        if (!scanDirDocuments.contains(document)) {
                            scanDirDocuments.add(document);
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    } finally {
                        fis.close();
                    }
                }
            }
        } catch (Exception e) {
            // Each recursive call has its own catch, so a failure stops only the remaining entries
            // of that one directory; the parent's loop continues.
            LePlayLog.w(TAG, e);
        }

    }

    /**
     * True when str ends with any entry; "/d/A.PDF", lower-cased to "/d/a.pdf", matches ".pdf".
     */
    private boolean contains(String[] strings, String str) {
        for (String s : strings) {
            if (str.endsWith(s)) return true;
        }
        return false;
    }

    /**
     * extension is really a full path. The first category in registration order with a suffix
     * match wins: "/d/x.pptx" skips PDF and DOC and matches PPT via "pptx".
     */
    private FileType getFileType(ArrayList<FileType> types, String extension) {
        for (FileType f : types) {
            String[] extensions = f.extensions;
            for (String e : extensions) {
                if (extension.endsWith(e)) return f;
            }
        }
        //不支持的文件类型
        return null;
    }

    @Override
    protected void onPostExecute(Map<FileType, List<Document>> documentMap) {
        // Because doInBackground returns null, a set callback always receives a new empty map
        // here.
        if (fileMapResultCallback != null && documentMap != null) {
            fileMapResultCallback.onMapResultCallback(documentMap);
        } else if (fileMapResultCallback != null) {
            fileMapResultCallback.onMapResultCallback(new HashMap<FileType, List<Document>>());
        }
    }

    @Override
    protected void onProgressUpdate(Map<FileType, List<Document>>... values) {
        super.onProgressUpdate(values);
        if (fileMapResultCallback != null) {
            // Each publishProgress call passes one map, so only values[0] is used.
            fileMapResultCallback.onMapResultCallback(values[0]);
        }
    }

    public void loadToMemory() {
    }
}
