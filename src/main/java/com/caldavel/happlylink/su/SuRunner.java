package com.caldavel.happlylink.su;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Runs a shell command as root on its own thread and reports it to a {@link SuCommandCallback}:
 * the start, each output line, then the exit status (-1 when su could not be started).
 * {@link #hasRoot()} tells whether the device has an su binary at all.
 */
public class SuRunner extends Thread {
    private static final String[] SU_DIRS = {
            "/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/xbin/",
            "/data/local/bin/", "/data/local/"
    };

    private final String command;
    private final SuCommandCallback callback;

    public SuRunner(String command, SuCommandCallback callback) {
        super("SuRunner");
        this.command = command;
        this.callback = callback;
    }

    public static boolean hasRoot() {
        for (String dir : SU_DIRS) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    private static void drainInBackground(final InputStream stream) {
        new Thread("SuRunner-stderr") {
            @Override
            public void run() {
                byte[] buffer = new byte[4096];
                try {
                    while (stream.read(buffer) != -1) {
                    }
                } catch (IOException ignored) {
                } finally {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }.start();
    }

    @Override
    public void run() {
        callback.onStartBackground();
        int status;
        try {
            Process process = Runtime.getRuntime().exec("su");
            drainInBackground(process.getErrorStream());
            OutputStream stdin = process.getOutputStream();
            stdin.write((command + "\nexit\n").getBytes("UTF-8"));
            stdin.flush();
            stdin.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                callback.onOutputLine(line);
            }
            reader.close();
            status = process.waitFor();
        } catch (IOException e) {
            status = -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            status = -1;
        }
        callback.onResultBackground(status);
        callback.onResult(status);
    }
}
