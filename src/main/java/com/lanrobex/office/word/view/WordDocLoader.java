/*
 * Loads a DOC, DOCX or plain-text file into a new WordDocument on its own thread. The constructor
 * picks the importer by format, checks encryption and hooks a listener onto the main text loader.
 * run then imports the file and reports to the InternalLoadListener set by setLoadListener:
 * progress, top-level block and section boundaries, completion, cancellation, a wrong password or
 * other errors. After loading, the same instance supplies the document, importer, working
 * directory and listener that WordDocSaver reuses, and updateFileInfo records where the document
 * was last saved.
 */
package com.lanrobex.office.word.view;

import android.content.Context;

import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.wio.convert.doc.DocImporter;
import com.lanrobex.office.wio.convert.docx.DocxImporter;
import com.lanrobex.office.wio.convert.txt.TxtImporter;
import com.lanrobex.office.wio.docmodel.DocumentLoaderListenerAdapter;
import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.TextDocumentLoader;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocumentLoader;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.util.PreferencesUtils;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;

import com.google.common.base.Preconditions;

import olivejavax.oliveannotation.Nonnull;

/**
 * 加载器.
 * <p>
 */
class WordDocLoader extends Thread {

    private static final boolean DEBUG = false;

    private static final String DOCUMENT_LOADER_NAME = "Document Loader";

    /**
     * Every callback defaults to doing nothing, so a subclass overrides only those it needs.
     */
    abstract static class InternalLoadListener {

        /**
         * 当设置进度时.
         * 
         * @param progress
         *            进度值, 万分比
         */
        public void onProgressChanged(int progress) {
        }

        /**
         * 当发现一块内容结束.
         * <p>
         * 每块可能的内容有: 一个顶层包含的段落, 一个顶层包含的表格, 一个 section.
         * 如果这个块发生在段落中, 则不会调用到这个方法.
         * 
         * @param blockStart
         *            [blockStart, blockEnd) 的区间是这块内容
         * @param blockEnd
         *            [blockStart, blockEnd) 的区间是这块内容
         */
        protected void onTopLevelParagraphEnd(int blockStart, int blockEnd) {
        }

        /**
         * Uses the same half-open [blockStart, blockEnd) range as a paragraph block, and is
         * reported only for tables of positive length.
         */
        protected void onTopLevelTableEnd(int blockStart, int blockEnd) {
        }

        /**
         * Reports [sectionStart, sectionEnd), where sectionStart is the end of the previous
         * section, or 0 for the first one.
         */
        protected void onSectionEnd(int sectionStart, int sectionEnd) {
        }

        /**
         * 当装载完成时.
         */
        public void onFinished() {
        }

        /**
         * 当装载失败时.
         * <p>
         * 未知原因抛出异常.
         */
        public void onError(String msg, Throwable e) {
        }

        /** 密码错误 */
        public void onWrongPassword() {
        }

        /** 手动取消导致的错误 */
        public void onCancelled() {
        }
    }

    /**
     * Volatile because it can be set from another thread while the callbacks read it; each
     * callback copies it to a local so the null check and the call see the same listener.
     */
    private volatile InternalLoadListener mLoadListener;
    /**
     * Set by run after a successful import or by forceFinish; a failed or cancelled load leaves it
     * false.
     */
    private volatile boolean mFinished = false;

    /**
     * Bridges the importer's callbacks: it supplies the password and converts progress to the
     * ten-thousandths used by onProgressChanged.
     */
    private final IDocumentLoaderListener mLegacyLoaderListener = new DocumentLoaderListenerAdapter() {

        private int mLastProgress = -1;

        @Override
        public String providePassword() {
            return password;
        }

        @Override
        public void notifyLoad(int i) {
            // Progress arrives in thousandths and is scaled by ten, so 437 becomes 4370. Values
            // below 1000 are capped at 9999, so only a full count reports 10000, and a value equal
            // to the last one is not reported again.
            int p = i * 10;
            InternalLoadListener mLoadListener = WordDocLoader.this.mLoadListener;
            if (mLoadListener != null && p != mLastProgress) {
                if (i < 1000) {
                    p = Math.min(9999, p);
                }
                mLoadListener.onProgressChanged(p);
            }
            mLastProgress = p;
        }
    };
    private final TempFilesPackage workDir;
    private final ImporterBase importer;
    private final String password;

    private volatile File file;
    private volatile Recognizer.Format fileFormat;
    private final boolean encrypted;
    private final WordDocument wordDocument;
    private final WordDoc mWordDoc;
    private final TextDocument mMainTextDocument;

    /**
     * Turns the main text loader's events into block ranges. Each top-level paragraph or table end
     * reports the span from the previous block end to the current document end, and sections are
     * tracked the same way with their own marker.
     */
    private final TextDocumentLoader.Listener mMainTextLoaderListener = new TextDocumentLoader.Listener() {

        private int mLastBlockEnd = 0;
        private int mLastSectionEnd = 0;

        @Override
        public void onEndParagraph(int depthInTableCell) {
            // Paragraphs inside table cells are skipped; the enclosing table is reported as one
            // block when it ends.
            if (depthInTableCell == 0) {
                int blockEnd = mWordDoc.end();
                InternalLoadListener listener = mLoadListener;
                if (listener != null) {
                    listener.onTopLevelParagraphEnd(mLastBlockEnd, blockEnd);
                }
                mLastBlockEnd = blockEnd;
            }
        }

        @Override
        public void onEndTable(int depthInTableCell) {
            if (depthInTableCell == 0) {
                int blockEnd = mWordDoc.end();
                InternalLoadListener listener = mLoadListener;
                if (listener != null) {
                    // An empty range is not reported, but the marker still moves to blockEnd.
                    if (mLastBlockEnd < blockEnd) {
                        listener.onTopLevelTableEnd(mLastBlockEnd, blockEnd);
                    }
                }
                mLastBlockEnd = blockEnd;
            }
        }

        @Override
        public void onEndSection() {
            int sectionEnd = mWordDoc.end();
            InternalLoadListener listener = mLoadListener;
            if (listener != null) {
                listener.onSectionEnd(mLastSectionEnd, sectionEnd);
            }
            mLastSectionEnd = sectionEnd;
        }
    };

    /**
     * 构造函数.
     * 
     * @param context
     *            context
     * @param file
     *            文件
     * @param workDir
     *            工作目录
     * @param fileFormat
     *            文件格式, 不能为空或 <tt>UNKNOWN</tt>
     * @param password
     *            密码
     * @param passwordForRead
     *            未使用
     */
    public WordDocLoader(Context context, File file, TempFilesPackage workDir,
            @Nonnull Recognizer.Format fileFormat, String password, String passwordForRead) {
        super(DOCUMENT_LOADER_NAME);
        // Fails before any work when the format is null; a format other than the three below
        // throws IllegalArgumentException.
        Preconditions.checkNotNull(fileFormat);
        this.fileFormat = fileFormat;
        switch (fileFormat) {
        case PLAIN_TEXT:
            PreferencesUtils.getTextFileEncoding(context);
            importer = new TxtImporter("");
            break;
        case DOC:
            importer = new DocImporter();
            break;
        case DOCX:
            importer = new DocxImporter();
            break;
        default:
            throw new IllegalArgumentException("bad format: " + file);
        }
        this.file = file;
        this.workDir = workDir;
        this.password = password;
        // The result is available through encrypted() before run starts; any failure of the check
        // is rethrown unchecked, so construction fails.
        try {
            this.encrypted = importer.checkEncryption(file);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The document and its main text are created here, so the block callbacks are attached
        // before run imports anything.
        wordDocument = new WordDocument(workDir, true);
        mWordDoc = WordDoc.wrap(wordDocument);
        mMainTextDocument = wordDocument.getMainText();
        mMainTextDocument.getLoader().setListener(mMainTextLoaderListener);
    }

    public boolean isFinished() {
        return mFinished;
    }

    /**
     * 强制加载结束.
     */
    public void forceFinish() {
        // Marks loading finished without touching the thread; run does not read this flag.
        mFinished = true;
    }

    /**
     * 取消加载动作.
     * <p>
     * 会试图终止线程运行.
     */
    public void cancel() {
        // Only interrupts the thread; an import that then throws with an InterruptedException as
        // its cause ends in onCancelled.
        interrupt();
    }

    /**
     * 设置加载监听器.
     */
    public void setLoadListener(InternalLoadListener listener) {
        this.mLoadListener = listener;
    }

    /**
     * 文件路径.
     */
    public File loadPath() {
        return file;
    }

    /**
     * 加载时的格式.
     */
    public Recognizer.Format loadFormat() {
        return fileFormat;
    }

    /**
     * 更新加载器记录的文件路径和格式.
     */
    public void updateFileInfo(File file, Recognizer.Format format) {
        // Called by the saver after a successful save, so later saves start from the new path and
        // format.
        this.file = file;
        this.fileFormat = format;
    }

    /**
     * 最原始的加载结果.
     *
     * @return wordDoc
     */
    public WordDoc wordDoc() {
        return mWordDoc;
    }

    /**
     * 工作目录.
     */
    public TempFilesPackage tempFilesPackage() {
        return workDir;
    }

    /**
     * 获得当前的 importer.
     */
    public ImporterBase importer() {
        return importer;
    }

    /**
     * 加载时使用的 IDocumentLoaderListener.
     */
    public IDocumentLoaderListener documentLoaderListener() {
        return mLegacyLoaderListener;
    }

    /**
     * 文件是否加密.
     */
    public boolean encrypted() {
        return encrypted;
    }

    @Override
    public void run() {
        WordDocumentLoader worddocumentLoader = wordDocument.getDocumentLoader();
        try {
            // Blocks until the whole file is imported; progress and password requests flow through
            // mLegacyLoaderListener meanwhile.
            importer.importFile(workDir, worddocumentLoader, mLegacyLoaderListener);
            mFinished = true;
            InternalLoadListener listener = mLoadListener;
            if (listener != null) {
                listener.onFinished();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only the cause is inspected. An InterruptedException cause means cancel and a
            // PasswordInvalidException cause means a wrong password. Anything else goes to onError
            // with the cause, or with the exception itself when there is no cause.
            Throwable cause = e.getCause();
            if (cause instanceof InterruptedException) {
                if (mLoadListener != null) {
                    mLoadListener.onCancelled();
                }
            } else if (cause instanceof PasswordInvalidException) {
                if (mLoadListener != null) {
                    mLoadListener.onWrongPassword();
                }
            } else {
                if (mLoadListener != null) {
                    mLoadListener.onError("unexpected error occurred while loading document",
                            cause != null ? cause : e);
                }
            }
        }
    }

}
