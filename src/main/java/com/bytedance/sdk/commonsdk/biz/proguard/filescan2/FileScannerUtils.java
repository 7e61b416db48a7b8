/*
 * Static helpers for files found by scanning: extension and suffix checks, filtering documents by
 * modification date, and asking the media scanner to index a file. filterRecent calls isRecent on
 * each document, and isRecent compares the document's age in days with the page size from
 * FileTypeManager.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.filescan2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.commonsdk.biz.proguard.filescanner.FileTypeManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.externalscreen.filescanner.models.Document;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 文件扫描工具类 - 提供文件操作的通用工具方法
 */
public class FileScannerUtils {

    private static final String TAG = "FileScannerUtil";

    /**
     * 判断日期字符串是否在指定天数内
     */
    private static boolean isRecent(String dateStr) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date sysDate = new Date(System.currentTimeMillis());
            // The date is parsed as yyyy-MM-dd at midnight in the default time zone. A null or
            // malformed string throws, the exception is logged, and the document counts as not
            // recent.
            long oldTime = simpleDateFormat.parse(dateStr).getTime();
            // Integer division truncates to whole days, so a date 3 days and 10 hours old yields
            // 3.
            long res = (sysDate.getTime() - oldTime) / (1000L * 60 * 60 * 24);
            // The page size serves as an inclusive day limit: with 7, ages 0 through 7 pass.
            return res <= FileTypeManager.getInstance().getPageSize();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return false;
    }

    /**
     * 检查字符串是否以任意指定的后缀结尾
     */
    public static boolean endsWithAny(String[] suffixes, String str) {
        for (String suffix : suffixes) {
            // Only str is lowercased, so "A.PDF" matches the suffix ".pdf" but never ".PDF".
            if (str.toLowerCase().endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从文件中获取文件后缀
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        try {
            // Without a dot, lastIndexOf gives -1 and the whole name is returned. Case is kept, so
            // "report.PDF" gives "PDF".
            return name.substring(name.lastIndexOf(".") + 1);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return "";
        }
    }

    /**
     * 过滤列表，只保留最近的文档
     */
    public static List<Document> filterRecent(List<Document> list) {
        List<Document> filtered = new ArrayList<>();
        // An empty list yields a new empty list, and kept documents stay in input order.
        if (!list.isEmpty()) {
            for (Document doc : list) {
                if (isRecent(doc.lastModifyDate)) {
                    filtered.add(doc);
                }
            }
        }
        return filtered;
    }

    /**
     * 判断文件是否为Excel文件
     */
    public static boolean isExcelFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            String fileName = path.substring(path.lastIndexOf(".") + 1);
            fileName = fileName.toLowerCase(Locale.getDefault());
            boolean res = false;
            if (fileName.endsWith("xls") || fileName.endsWith("xlsx")) {
                res = true;
            }
            return res;
        }
    }

    /**
     * 通知媒体扫描器扫描文件
     */
    public static void notifyMediaScanner(Context context, String path) {
        if (path == null || TextUtils.isEmpty(path)) {
            return;
        }
        Intent mScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Uri.fromFile turns the path into a file-scheme Uri, and the broadcast is sent without
        // checking that the file exists.
        Uri contentUri = Uri.fromFile(new File(path));
        mScanIntent.setData(contentUri);
        context.sendBroadcast(mScanIntent);
    }

    /**
     * 格式化日期
     */
    private static String formatDate(long dateAdded) {
        // dateAdded is in seconds and is multiplied to milliseconds, so 86400 formats as the day
        // after the epoch in UTC.
        Date date = new Date(dateAdded * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 检查数组中是否包含指定元素
     */
    public <T> boolean containsElement(T[] array, T target) {
        // A null target cannot call equals, so it is matched only against null elements.
        if (target == null) {
            for (T element : array) {
                if (element == null) {
                    return true;
                }
            }
        } else {
            for (T element : array) {
                // Compares with equals(), so an equal but distinct object is also found.
                if (target.equals(element)) {
                    return true;
                }
            }
        }
        return false;
    }
}
