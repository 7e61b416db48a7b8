/*
 * Runs one presentation load as two background jobs: an extractor reads the target file into a
 * shared resource container, and a convertor made by that extractor then runs change over it. Both
 * jobs report back through the listener methods here, which add bits to a status word guarded by
 * statusLock and pass progress, readiness or errors on to the session listener. The convert job
 * blocks on the context's sync object until extraction sets its finished bit. Callers build the
 * session, may set a password before anything starts, call startSession, and must call endSession,
 * which cancels unfinished work, waits for both jobs and clears temp files.
 */
package com.lanrobex.office.powerpoint;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.io.RAFInputStream;
import com.lanrobex.office.powerpoint.convert.DocumentConvertor;
import com.lanrobex.office.powerpoint.extract.ExtractStatusListener;
import com.lanrobex.office.powerpoint.extract.ExtractorFactory;
import com.lanrobex.office.powerpoint.extract.PPTExtractor;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.util.CloseGuard;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DocumentSession implements ExtractStatusListener, DocumentConvertor.ConvertStatusListener, ResourceEntityContainer.ResourceEntityChangedListener {

    /**
     * Opened by startSession and closed by endSession; finalize uses it to warn about a session
     * that was started but never ended.
     */
    private final CloseGuard cloaseGuard = CloseGuard.get();

    /**
     * Full scale of the combined progress sent to the session listener; each phase gets half of it
     * through the two factors further down.
     */
    private final static int SYSTEM_MAX_PROGRESS = 10000;

    private PPTContext context;

    /**
     * Read from the extractor once, in the constructor; setPassword does not update it.
     */
    private boolean requirePassword;

    private PPTExtractor extractor;

    private DocumentConvertor convertor;

    private ResourceEntityContainer resourceContainer;

    /**
     * Two threads, so ExtractTask and ConvertTask run side by side, with the convert task waiting
     * on extraction.
     */
    private ExecutorService threadPool;

    private Object statusLock;

    private Exception extractException;

    private Exception convertException;

    /**
     * Bit set of the flags below; apart from the initial EXTRACT_INITED assignment, bits are only
     * added with |= and never cleared.
     */
    private int status;

    private int progress;

    /**
     * Flags are distinct powers of two, so several can be set at once; a test such as status ==
     * EXTRACT_INITED holds only while no other bit is set, e.g. after onExtractStart status is 1|2
     * = 3 and the test fails.
     */
    private final static int EXTRACT_INITED = 1;

    private final static int EXTRACT_STARTED = 2;

    private final static int EXTRACT_EXCEPTION = 4;

    private final static int EXTRACT_CANCELED = 8;

    private final static int EXTRACT_FINISHED = 16;

    private final static int CONVERT_INITED = 32;

    private final static int CONVERT_STARTED = 64;

    private final static int CONVERT_EXCEPTION = 128;

    private final static int CONVERT_CANCELED = 256;

    private final static int CONVERT_FINISHED = 512;

    /**
     * Set by endSession; it makes later endSession calls return at once and stops onConvertFinish
     * from reporting an outcome.
     */
    private final static int SESSION_ENDED = 1024;

    /**
     * Package-private so DocumentSessionBuilder.build can set it after construction; it may be
     * null, and each use checks for that.
     */
    DocumentSessionStatusListener statusListener;

    /**
     * Opens the target file, lets the factory pick an extractor for it, and registers this session
     * as listener of the extractor and of a fresh resource container; no work starts until
     * startSession.
     */
    DocumentSession(PPTContext context) throws IOException {
        this.context = context;

        RAFInputStream inputStream = new RAFInputStream(this.context.getTargetFile());
        try {
            extractor = ExtractorFactory.getFactory().newDocumentExtractor(inputStream);
        } catch (IOException e) {
            // The factory's IOException is replaced by one whose text is message 103 from the
            // message provider, a slash and the file path.
            throw new IOException(context.getMessageProvider().getMessage(103) + "/" + this.context.getTargetFile());
        }

        extractor.setExtractStatusListener(this);
        requirePassword = extractor.isRequirePassword();
        resourceContainer = new ResourceEntityContainer(this.context);
        resourceContainer.setResourceEntityChangedListener(this);

        threadPool = Executors.newFixedThreadPool(2);

        statusLock = new Object();
        status = EXTRACT_INITED;
        progress = 0;
    }

    public boolean isRequirePassword() {
        return requirePassword;
    }

    /**
     * Allowed only when a password is required and status is still exactly EXTRACT_INITED,
     * otherwise IllegalStateException; the extractor's result is returned as is.
     */
    public boolean setPassword(String password) throws IOException {
        synchronized (statusLock) {
            if (!requirePassword || status != EXTRACT_INITED) {
                throw new IllegalStateException();
            }
            return extractor.setPassword(password);
        }
    }

    public void startSession() {

        synchronized (statusLock) {
            if (status == EXTRACT_INITED) {
                cloaseGuard.open("endSession");
                // Runs under statusLock before the tasks are submitted, so the built-in typefaces
                // are loaded before extraction begins.
                perpare();
                threadPool.submit(new ExtractTask());
                threadPool.submit(new ConvertTask());
            }
        }
        if (statusListener != null) {
            statusListener.onSessionStarted();
        }
    }

    private void perpare() {

        context.getInternalTypefaceProvider().loadAllBuildInTypeface();

        // Exceptions here are only printed, so they never stop the session from starting.
        try {
            final File targetFile = context.getTargetFile();

            HashMap<String, String> event = new HashMap<String, String>();
            event.put("action", "open");
            event.put("filesize", String.valueOf(targetFile.length()));
            event.put("value", "1");

            String filename = targetFile.getName();
            // toLowerCase makes the test ignore case, so "A.PPT" gets the .ppt label; a name
            // ending in "pptx" does not end in "ppt" and reaches the second branch.
            if (filename.toLowerCase().endsWith("ppt")) {
                event.put("label", "Open .ppt File");
            } else if (filename.toLowerCase().endsWith("pptx")) {
                event.put("label", "Open .pptx File");
            } else {
                event.put("label", "Open Unknow File : " + filename);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always throws; neither pausing nor restarting a session is available.
     */
    public void suspendSession() {
        throw new UnsupportedOperationException();
    }

    public void restartSession() {
        throw new UnsupportedOperationException();

    }

    public void endSession() {

        // SESSION_ENDED is set first, so repeat calls, including the one from finalize, return
        // here.
        synchronized (statusLock) {
            if ((status & SESSION_ENDED) == SESSION_ENDED) {
                return;
            }
            cloaseGuard.close();
            status |= SESSION_ENDED;
        }

        // shutdown lets the two submitted tasks keep running but accepts no new ones.
        threadPool.shutdown();

        synchronized (statusLock) {
            // Only unfinished jobs are cancelled; convertor is still null if ConvertTask has not
            // created it yet.
            if ((status & EXTRACT_FINISHED) != EXTRACT_FINISHED) {
                if (extractor != null) {
                    extractor.cancel();
                }
            }

            if ((status & CONVERT_FINISHED) != CONVERT_FINISHED) {
                if (convertor != null) {
                    convertor.cancel();
                }
            }
        }

        // Polls every 100 ms until both tasks have returned; an interrupt is swallowed and the
        // wait goes on.
        while (!threadPool.isTerminated()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }

        // Temp files are cleared only once no task is running; context is then nulled, so
        // getPPTContext returns null after this.
        context.getTempFileManager().clearTempFiles();
        context = null;

        if (statusListener != null) {
            statusListener.onSessionEnded();
        }
    }

    public PPTContext getPPTContext() {
        return this.context;
    }

    /**
     * Warns through the close guard if the session is still open, then ends it; endSession returns
     * early if it already ran.
     */
    protected void finalize() throws Throwable {
        try {
            cloaseGuard.warnIfOpen();
            endSession();
        } finally {
            super.finalize();
        }
    }

    /**
     * Empties the resource container, then has the extractor fill it; outcomes come back through
     * the onExtract callbacks, and a Throwable that escapes is only logged.
     */
    private class ExtractTask implements Runnable {

        @Override
        public void run() {
            try {
                resourceContainer.clean();
                extractor.extractContent(context, resourceContainer);
            } catch (Throwable t) {
                DebugConfig.e("Ooo Extract", t);
            }
        }

    }

    @Override
    public void onExtractStart() {
        synchronized (statusLock) {
            status |= EXTRACT_STARTED;
        }
        DebugConfig.i("ExtractStart");
    }

    @Override
    public void onExtractProgressChanged(int percent) {
        if (statusListener != null) {
            // Extraction fills the first half of the scale: percent is multiplied by 0.5, so 4000
            // becomes 2000 and 10000 becomes 5000.
            statusListener.onDocumentProgressChanged((int) (percent * progressConvertFactor));
        }
    }

    @Override
    public void onExtractCanceled() {
        synchronized (statusLock) {
            status |= EXTRACT_CANCELED;
        }
        DebugConfig.i("ExtractCancel");
    }

    @Override
    public void onExtractException(Exception e) {
        synchronized (statusLock) {
            status |= EXTRACT_EXCEPTION;
        }
        extractException = e;
        DebugConfig.i("ExtractException");
        DebugConfig.e(null, e);
    }

    @Override
    public void onExtractFinish() {
        synchronized (statusLock) {
            status |= EXTRACT_FINISHED;
        }
        DebugConfig.i("ExtractFinish");
        // Wakes ConvertTask, which waits on this same object; the finished bit is set before the
        // notify, so the woken task sees it on its check.
        synchronized (context.getSyncObject()) {
            context.getSyncObject().notifyAll();
            // notify convertor to change doc
        }
    }

    /**
     * Creates the convertor, waits for extraction to finish, then runs change over the extracted
     * resources.
     */
    private class ConvertTask implements Runnable {

        @Override
        public void run() {
            try {
                // Assigned on the pool thread, so endSession can cancel the convertor only after
                // this line has run.
                convertor = extractor.createConvertor();
                convertor.setConvertStatusListener(DocumentSession.this);
                synchronized (statusLock) {
                    status |= CONVERT_INITED;
                }
                // Loop around wait because a wakeup may come before extraction has finished; the
                // flag is re-checked each time, under the sync object, so the finish's notify
                // can't fall between the check and the wait.
                while (true) {
                    synchronized (context.getSyncObject()) {
                        synchronized (statusLock) {
                            if ((status & EXTRACT_FINISHED) == EXTRACT_FINISHED) {
                                break;
                            }
                        }
                        try {
                            context.getSyncObject().wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Conversion counts as working only if extraction was neither canceled nor failed;
                // otherwise cancel is called on the convertor before change.
                boolean working = false;

                synchronized (statusLock) {
                    if (((status & EXTRACT_CANCELED) != EXTRACT_CANCELED) && ((status & EXTRACT_EXCEPTION) != EXTRACT_EXCEPTION)) {
                        working = true;
                    }
                }
                if (!working) {
                    convertor.cancel();
                }
                convertor.change(PPTContextAccessor.getInstance(context), resourceContainer);
            } catch (Throwable t) {
                DebugConfig.e("Ooo Convert", t);
            }
        }

    }

    /**
     * Share of the full scale given to extraction; conversion gets the rest, 1 - 0.5 = 0.5.
     */
    private final float progressExtractorFactor = 0.5f;

    private final float progressConvertFactor = 1f - progressExtractorFactor;

    /**
     * The three resource callbacks only log the affected path.
     */
    @Override
    public synchronized void onResourceAppend(ResourcePath resource) {
        DebugConfig.i("Append : " + resource);
    }

    @Override
    public void onResourceRemove(ResourcePath resource) {
        DebugConfig.i("Remove : " + resource);
    }

    @Override
    public void onResourceModified(ResourcePath resource) {
        DebugConfig.i("Modified : " + resource);
    }

    @Override
    public void onConvertStart() {
        synchronized (statusLock) {
            status |= CONVERT_STARTED;
        }
        DebugConfig.i("ConvertStart");
    }

    @Override
    public void onConvertProgressChanged(int percent) {
        if (statusListener != null) {
            // Conversion fills the second half: 10000 * 0.5 = 5000 plus percent * 0.5, so percent
            // 4000 gives 7000 and percent 10000 gives 10000.
            statusListener.onDocumentProgressChanged((int) (SYSTEM_MAX_PROGRESS * progressExtractorFactor + percent * progressConvertFactor));
        }
    }

    @Override
    public void onConvertCanceled() {
        synchronized (statusLock) {
            status |= CONVERT_CANCELED;
        }
        DebugConfig.i("ConvertCancel");
    }

    @Override
    public void onConvertException(Exception e) {
        synchronized (statusLock) {
            status |= CONVERT_EXCEPTION;
        }
        convertException = e;
        DebugConfig.i("ConvertException");
        DebugConfig.e(null, e);
    }

    @Override
    public void onConvertFinish() {
        synchronized (statusLock) {
            status |= CONVERT_FINISHED;
        }
        DebugConfig.i("ConvertFinish");
        // The container is emptied as soon as conversion ends, before any outcome is reported.
        resourceContainer.clean();
        if (statusListener != null) {
            synchronized (statusLock) {
                status |= CONVERT_FINISHED;
                // Reports at most one outcome, and none once the session has ended, in this order:
                // extraction cancel (silent), extraction error, conversion error, conversion
                // cancel (silent), else ready. With both EXTRACT_EXCEPTION and CONVERT_EXCEPTION
                // set, only extractException is passed on. The listener runs while statusLock is
                // held.
                if ((status & SESSION_ENDED) != SESSION_ENDED) {
                    if ((status & EXTRACT_CANCELED) == EXTRACT_CANCELED) {
                        // ignore
                    } else if ((status & EXTRACT_EXCEPTION) == EXTRACT_EXCEPTION) {
                        statusListener.onDocumentException(extractException);
                    } else if ((status & CONVERT_EXCEPTION) == CONVERT_EXCEPTION) {
                        statusListener.onDocumentException(convertException);
                    } else if ((status & CONVERT_CANCELED) == CONVERT_CANCELED) {
                        // ignore
                    } else {
                        statusListener.onDocumentReady();
                    }
                }
            }
        }
    }
    
    public void editMode() {
        
    }
    
    public void viewMode() {
        
    }

}
