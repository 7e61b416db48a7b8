/*
 * Serves files over HTTP so a TV can fetch them: a request's path, without its leading slash, is
 * matched against Uuid plus file extension of each entry in lstmediainfo, and the matching file is
 * streamed with its length and a type guessed from its name. Any other path, or a file that cannot
 * be opened, gets 404.
 */
package com.hpplay.happycast;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import fi.iki.elonen.NanoHTTPD;

/**
 * The older player's local HTTP server (MediaCenterApplication.nanohttpl): a song of lstmediainfo is served
 * at /<Uuid><extension>, the URL the player hands to the TV.
 */
public class MediaHttpServer extends NanoHTTPD {
    private static final String TAG = "MediaHttpServer";
    public ArrayList<MyMediaInfo> lstmediainfo = new ArrayList<MyMediaInfo>();

    public MediaHttpServer(int port) {
        super(port);
    }

    /**
     * Synchronized with the alive check, so two cast threads calling it cannot start the server
     * twice; a failed start is only logged.
     */
    public synchronized void ensureStarted() {
        if (isAlive())
            return;
        try {
            start(SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            Log.w(TAG, "start " + e);
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        String name = session.getUri().substring(1);
        // Iterates a copy, so lstmediainfo may be reassigned or changed while a request is served.
        for (MyMediaInfo info : new ArrayList<MyMediaInfo>(lstmediainfo)) {
            int dot = info.FilePath.lastIndexOf('.');
            // FilePath "/sdcard/a.mp4" with Uuid "42" answers only the request "/42.mp4"; a path
            // without a dot never matches.
            if (dot < 0 || !name.equals(info.Uuid + info.FilePath.substring(dot)))
                continue;
            File file = new File(info.FilePath);
            try {
                return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()),
                        new FileInputStream(file), file.length());
            } catch (IOException e) {
                Log.w(TAG, "serve " + e);
            }
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
    }
}
