package com.hpplay.happycast.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the app market pages: description text, the stored search history and the app's settings page.
 */
public class ApkInstallUtil {

    /** Indents each paragraph of a description like its first line and drops empty lines. */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String line : text.split("\\r?\\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("\n        ");
            }
            sb.append(line.trim());
        }
        return sb.toString();
    }

    /**
     * The search terms saved under "history" of "history_search", newest first. The stored string holds them
     * comma-joined, oldest first.
     */
    public static List<String> getSearchHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences("history_search", Activity.MODE_PRIVATE);
        String history = sp.getString("history", "");
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(history)) {
            return list;
        }
        String[] terms = history.split(",");
        for (int i = terms.length - 1; i >= 0; i--) {
            if (!terms[i].isEmpty()) {
                list.add(terms[i]);
            }
        }
        return list;
    }

    public static void openPermissionSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
