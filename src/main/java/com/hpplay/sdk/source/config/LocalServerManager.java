package com.hpplay.sdk.source.config;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.hpplay.sdk.source.localserver.LelinkServerInstance;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.utils.CreateUtil;

import java.io.File;

/**
 * Casting of the phone's own files: start() starts the local server, and getLocalUrl turns a
 * local path into a URL on it that the receiver can play.
 */
public class LocalServerManager {
    private static final String TAG = "LocalServerManager";
    private static volatile LocalServerManager sInstance;

    private Context context;
    private volatile boolean started;

    public static LocalServerManager getInstance() {
        if (sInstance == null) {
            synchronized (LocalServerManager.class) {
                if (sInstance == null) {
                    sInstance = new LocalServerManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        if (this.context != null) {
            LelinkServerInstance.getInstance().setContentResolver(this.context.getContentResolver());
        }
    }

    public boolean isStarted() {
        return started && LelinkServerInstance.getInstance().isStarted();
    }

    public void start() {
        started = LelinkServerInstance.getInstance().startServer(null);
        SourceLog.i(TAG, "start local server " + started);
    }

    /**
     * A file path, or a file:// or content:// Uri, served under a new path that keeps the file's
     * name, so the receiver sees its extension.
     */
    public String getLocalUrl(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return null;
        }
        String path = localPath;
        if (localPath.startsWith("file://")) {
            path = Uri.parse(localPath).getPath();
        }
        String name = Uri.encode(new File(path).getName());
        return LelinkServerInstance.getInstance().getFileDownloadUrl(
                "/local/" + CreateUtil.createSessionId() + "/" + name, path, null);
    }

    public void release() {
        started = false;
        LelinkServerInstance.getInstance().stopServer();
    }
}
