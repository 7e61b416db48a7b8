/*
 * Writes the document held by a WordDocLoader to a target path in DOC, DOCX or text form on its
 * own thread. run exports to a temporary file in the loader's working directory and backs up any
 * existing target. It then copies the result over the target, points the importer at the new file
 * or detaches it, and updates the loader's path and format. Progress, completion, cancellation and
 * errors reach the InternalSaveListener, and isFinished turns true when run ends.
 */
package com.lanrobex.office.word.view;

import android.content.Context;

import com.lanrobex.office.wio.convert.ExporterBase;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.wio.convert.doc.DocExporter;
import com.lanrobex.office.wio.convert.docx.DocxExporter;
import com.lanrobex.office.wio.convert.txt.TxtExporter;
import com.lanrobex.office.wio.docmodel.DocumentLoaderListenerAdapter;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.word.util.FUtils;
import com.lanrobex.office.word.util.PreferencesUtils;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.util.Objects;

/**
 * 保存工具.
 * <p>
 */
class WordDocSaver extends Thread {

    private static final boolean DEBUG = false;

    /**
     * Both names are looked up in the loader's working directory through TempFilesPackage.getFile.
     */
    private static final String TEMP_BACKUP_FILE_NAME = "backup.tmp";
    private static final String TEMP_SAVE_FILE_NAME = "save.tmp";

    abstract static class InternalSaveListener {

        public void onProgressChanged(int progress) {
        }

        public void onFinished() {
        }

        public void onError(String msg, Throwable e) {
        }

        public void onCancelled() {
        }
    }

    private final WordDocLoader mDocLoader;
    private final File mSavePath;
    private final ExporterBase mExporter;
    private final Recognizer.Format mSaveFormat;

    private InternalSaveListener mSaveListener;
    private volatile boolean mFinished = false;

    public WordDocSaver(Context context, File savePath, Recognizer.Format saveFormat,
            WordDocLoader loader) {
        super("saver");
        Objects.requireNonNull(savePath, "null save path");
        // UNKNOWN and null are rejected; DOC and DOCX get their own exporters, and any other
        // format falls back to the text exporter with the encoding from preferences.
        if (saveFormat == null || saveFormat == Recognizer.Format.UNKNOWN) {
            throw new IllegalArgumentException("bad format: " + saveFormat);
        }
        mSavePath = savePath;
        mDocLoader = loader;
        if (saveFormat == Recognizer.Format.DOC) {
            mExporter = new DocExporter();
        } else if (saveFormat == Recognizer.Format.DOCX) {
            mExporter = new DocxExporter();
        } else {
            String encoding = PreferencesUtils.getTextFileEncoding(context);
            mExporter = new TxtExporter(encoding);
        }
        mSaveFormat = saveFormat;
    }

    @Override
    public synchronized void start() {
        super.start();
    }

    public void cancel() {
        interrupt();
    }

    public boolean isFinished() {
        return mFinished;
    }

    public void setSaveListener(InternalSaveListener listener) {
        mSaveListener = listener;
    }

    private final DocumentLoaderListenerAdapter mExporterLoaderListener = new DocumentLoaderListenerAdapter() {

        private int mLastProgress = -1;

        @Override
        public void notifyLoad(int i) {
            // Same scaling as the loader: thousandths times ten, so 250 reports 2500; a repeat of
            // the last value is dropped.
            int p = 10 * i;
            InternalSaveListener mSaveListener = WordDocSaver.this.mSaveListener;
            if (mSaveListener != null && p != mLastProgress) {
                if (i < 1000) {
                    p = Math.min(9999, p);
                }
                mSaveListener.onProgressChanged(p);
            }
            mLastProgress = p;
        }
    };

    @Override
    public void run() {
        WordDocument wd = mDocLoader.wordDoc().wordDocument();
        ImporterBase saverImporter = mDocLoader.importer();
        TempFilesPackage tfp = mDocLoader.tempFilesPackage();
        // The export goes to a temporary file first, so the target is overwritten only once the
        // export call has returned.
        File saveFile = tfp.getFile(TEMP_SAVE_FILE_NAME);
        try {
            mExporter.exportFile(saveFile, wd, tfp, saverImporter, mExporterLoaderListener);
            // A cancel during an export that did not throw is turned into a RuntimeException with
            // an InterruptedException cause, which the outer catch reports as onCancelled.
            if (!Thread.currentThread().isInterrupted()) {
                File backupFile = null;
                try {
                    // The existing target is copied aside so it can be restored if any later step
                    // fails.
                    if (mSavePath.exists()) {
                        // 备份原始文件, 这里仅仅是备份原文件, 而不是文件的加载文件位置.
                        backupFile = tfp.getFile(TEMP_BACKUP_FILE_NAME);
                        FUtils.copy(mSavePath, backupFile);
                    }
                    FUtils.copy(saveFile, mSavePath);
                    mExporter.updateImageSources(mSavePath);
                    if (saverImporter != null) {
                        // A compatible importer is updated to read from the saved file; otherwise
                        // the document's importer is cleared.
                        if (mExporter.compatibleWith(saverImporter)) {
                            saverImporter.updateFile(mSavePath, mDocLoader.documentLoaderListener());
                        } else {
                            wd.setImporter(null);
                        }
                    }
                    // 更新加载器的数据
                    mDocLoader.updateFileInfo(mSavePath, mSaveFormat);
                    InternalSaveListener listener = mSaveListener;
                    if (listener != null) {
                        listener.onFinished();
                    }
                } catch (Exception e) {
                    // Restoring the backup is best effort; a second failure is ignored and the
                    // original error is still reported.
                    if (backupFile != null) {
                        try {
                            FUtils.copy(backupFile, mSavePath);
                        } catch (Exception e1) {
                            // 备份都居然失败, 那还能做什么
                        }
                    }
                    InternalSaveListener listener = mSaveListener;
                    if (listener != null) {
                        listener.onError("error occurred during saving", e);
                    }
                } finally {
                    // Runs on success and on failure, so the temporaries are deleted and
                    // isFinished turns true either way.
                    saveFile.delete();
                    if (backupFile != null) {
                        backupFile.delete();
                    }
                    mFinished = true;
                }
            } else {
                throw new RuntimeException(new InterruptedException("operation cancelled"));
            }
        } catch (Exception e) {
            // Reached by export failures and by the cancel path; isFinished turns true before the
            // listener is told.
            mFinished = true;
            Throwable cause = e.getCause();
            if (cause instanceof InterruptedException) {
                InternalSaveListener listener = mSaveListener;
                if (listener != null) {
                    listener.onCancelled();
                }
            } else {
                InternalSaveListener listener = mSaveListener;
                if (listener != null) {
                    listener.onError("unexpected error occurred during saving", cause != null ? cause : e);
                }
            }
        }
    }

}
