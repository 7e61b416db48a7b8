/*
 * Reads and writes whole text files as UTF-8 and builds the config path inside the app's private
 * files directory. hasConfigFile only checks that a non-empty file exists at that path; its
 * content is read with readFile and replaced or extended with writeFile.
 */
package com.draletro.play.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * Files of the play SDK: the cached cloud config lives at files/lightplay/cloud_config.json.
 */
public class FileUtil {
    static final String CONFIG_DIR = "lightplay";
    static final String CONFIG_FILE = "cloud_config.json";

    public static String getConfigFilePath(Context context) {
        return new File(new File(context.getFilesDir(), CONFIG_DIR), CONFIG_FILE).getAbsolutePath();
    }

    public static boolean hasConfigFile(Context context) {
        File file = new File(getConfigFilePath(context));
        // An empty file counts as missing.
        return file.isFile() && file.length() > 0;
    }

    /** The file's UTF-8 text, or null when it can't be read. */
    public static String readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // The bytes are collected first and decoded at once, so a multi-byte character split
            // across two 4096-byte reads is still decoded correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFile(String content, String path, boolean append) {
        if (content == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent directories are created; exists() is checked first because mkdirs()
        // returns false for a directory that is already there.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // With append false the file is truncated before writing; an exception partway through can
        // leave only part of the content.
        try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            out.write(content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
