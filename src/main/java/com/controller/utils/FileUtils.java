package com.controller.utils;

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
 * Files of the game pad: the user's edited pad layouts live under
 * files/gamepad/&lt;userId&gt;/&lt;gid&gt;_&lt;mode&gt;.json; the default layouts are assets.
 */
public class FileUtils {
    static final String DIR = "gamepad";

    /** Creates (if needed) and returns the user's layout folder. */
    public static String createUserHandleDir(Context context, String userId) {
        File dir = new File(new File(context.getFilesDir(), DIR), String.valueOf(userId));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The path of the user's saved layout of that key, or "" when none is saved. */
    public static String getHandleJsonPath(Context context, String userId, String key) {
        if (context == null) {
            return "";
        }
        File file = new File(new File(new File(context.getFilesDir(), DIR), String.valueOf(userId)), key + ".json");
        return file.isFile() ? file.getAbsolutePath() : "";
    }

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String readFile(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeStringToFile(String text, String path, boolean append) {
        if (text == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            out.write(text);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** The asset's text, or null when there is no such asset. */
    public static String getFromAssets(String name, Context context) {
        if (context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
