/*
 * Keeps a local cache of ad videos in two directories: one for manufacturerType 1, the other for
 * every other value. downloadAdVideo starts at most one ADDownload per MD5, saves the file under
 * its MD5 name, and writes a JSON sidecar at that name plus .json holding start, end and last-read
 * times. onADDownloadFinish checks the file's hash and drops the download from the in-progress
 * list. getADPath finds a cached file by hashing directory contents and refreshes its sidecar's
 * last-read time. removeInvalidVideo reads the sidecars to delete expired ads, then trims by count
 * and free storage, least recently read first.
 */
package com.hpplay.common.ad;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.log.LeLog;
import com.hpplay.common.utils.ContextPath;
import com.hpplay.common.utils.EncryptUtil;
import com.hpplay.common.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ADFileManager implements OnDownloadListener {

    private final String TAG = "AD_ADFileManager";

    private boolean isDebug = false;

    private static ADFileManager mInstance;

    /**
     * Both are set once in the constructor as subdirectories of the same cache_data_av path.
     */
    private String VIDEODIR_APP = null;
    private String VIDEODIR_SDK = null;

    private final String FORMAT_CONFIG = ".json";

    /**
     * Limits used by removeInvalidVideo. At most five ads are kept normally, cut to three when
     * free space on the data partition is under 30 MiB (31,457,280 bytes).
     */
    private final int MIN_VIDEO_NUMBER = 3;
    private final int MAX_VIDEO_NUMBER = 5;
    private final long MIN_MEMORY_SIZE = 30 * 1024 * 1024;//byte

    private ADFileManager(Context context) {
        ContextPath contextPath = ContextPath.getInstance(context, 0);
        VIDEODIR_SDK = ContextPath.jointPath(contextPath.getPath("cache_data_av"), "AD");
        VIDEODIR_APP = ContextPath.jointPath(contextPath.getPath("cache_data_av"), "APP");
    }


    /**
     * The first caller's Context decides the directories; contexts passed after the instance
     * exists are ignored.
     */
    public static ADFileManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ADFileManager(context);
        }
        return mInstance;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }


    /**
     * Downloads in progress, one per MD5. trigADDownload adds an entry and onADDownloadFinish
     * removes it, whether or not the download succeeded.
     */
    private List<ADDownload> mDownloadList = new ArrayList<>();

    //return the local path of the file matching md5, or "" if none
    public String getADPath(ADInputBean input, int manufacturerType) {

        if (input == null) {
            return "";
        }

        String md5 = input.fileMd5;
        String adUrl = input.sourceUrl;
        LeLog.i(TAG, "getADPath md5: " + md5 + "  adUrl: " + adUrl);

        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(adUrl)) {
            LeLog.w(TAG, "getADPath invalid input");
            return "";
        }

        //find the file of md5
        String filePath = findFile(md5);
        // A match is found by content hash, not by name, and its sidecar's last-read time is
        // refreshed asynchronously. That refresh keeps recently shown ads from being trimmed
        // first.
        if (!TextUtils.isEmpty(filePath)) {
            updateADConfig(input, filePath + FORMAT_CONFIG);
            return filePath;
        } else {
            return "";
        }
    }

    public void downloadAdVideo(ADInputBean input, int manufacturerType) {

        if (input == null) {
            return;
        }

        String md5 = input.fileMd5;
        String adUrl = input.sourceUrl;
        LeLog.i(TAG, "downloadAdVideo getADPath md5: " + md5 + "  adUrl: " + adUrl);

        // Rejects an MD5 that is not a plain name directly inside the video directory, such as one
        // containing a separator or "..", because it becomes the downloaded file's name. An empty
        // or null MD5 is rejected too.
        if (!isFileInDir(getVideoDir(manufacturerType), md5)) {
            LeLog.w(TAG, "downloadAdVideo invalid md5");
            return;
        }

        //if file is downloading return;
        trigADDownload(md5, adUrl, manufacturerType);

        // Runs even when trigADDownload returned false because the MD5 is already downloading, so
        // the sidecar is rewritten with this input's times either way.
        String videoDir = ContextPath.jointPath(getVideoDir(manufacturerType),
                md5 + FORMAT_CONFIG);
        updateADConfig(input, videoDir);

    }


    /**
     * Searches the type 0 directory first, then type 1, returning the first path whose content
     * hash matches. With debug on, it first logs both listings.
     */
    private String findFile(String md5) {
        if (isDebug) {
            printDir(0);
            printDir(1);
        }

        String path = findFile(md5, 0);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        path = findFile(md5, 1);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        return "";
    }

    /**
     * Hashes every entry, sidecars included, so the cost grows with the cache size. A missing
     * directory is created and yields no match. The comparison ignores case.
     */
    private String findFile(String md5, int manufacturerType) {
        String videoDir = getVideoDir(manufacturerType);
        File fileDir = new File(videoDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File[] fList = fileDir.listFiles();
        if (null != fList && fList.length > 0) {
            File tempFile = null;
            for (int i = 0, size = fList.length; i < size; i++) {
                tempFile = fList[i];
                String path = tempFile.getAbsolutePath();
                String tempMD5 = EncryptUtil.getMd5ByFile(path);
                if (md5.equalsIgnoreCase(tempMD5)) {
                    return path;
                }
            }
        }
        return "";
    }

    private void printDir(int manufacturerType) {

        String videoDir = getVideoDir(manufacturerType);
        File fileDir = new File(videoDir);
        if (!fileDir.exists()) {
            LeLog.i(TAG, "printDir dir invalid");
        } else {
            File[] fList = fileDir.listFiles();
            if (null != fList && fList.length > 0) {
                for (int i = 0, size = fList.length; i < size; i++) {
                    LeLog.i(TAG, "printDir filePath: " + fList[i].getAbsolutePath());
                }
            }
        }
    }


    /**
     * Returns false without starting anything when an in-progress download has the same MD5,
     * ignoring case. Otherwise the file goes to videoDir/md5, the name that isFileInDir,
     * rmFileFromList and deleteAD expect, with its sidecar at that path plus .json.
     */
    private boolean trigADDownload(final String md5, final String adUrl, final int manufacturerType) {

        LeLog.i(TAG, "trigADDownload");
        if (mDownloadList.size() > 0) {
            for (ADDownload download : mDownloadList) {
                if (md5.equalsIgnoreCase(download.getFileMd5())) {
                    LeLog.i(TAG, "trigADDownload, file is downloading");
                    return false;
                }
            }
        }
        String videoDir = getVideoDir(manufacturerType);
        ADDownload download = new ADDownload();
        //download the file into the video dir, named by its md5
        String path = ContextPath.jointPath(videoDir, md5);
        download.download(md5, adUrl, path);
        download.setDownloadListener(this);
        mDownloadList.add(download);
        return true;
    }

    /**
     * Works from the .json sidecars only. A video without a sidecar is never considered, and a
     * sidecar that fails to parse is skipped.
     */
    public void removeInvalidVideo(int manufacturerType) {

        String videoDir = getVideoDir(manufacturerType);
        File fileDir = new File(videoDir);
        List<FileBean> bList = new ArrayList<>();

        //get fileBean
        File[] fList = fileDir.listFiles();
        if (null != fList && fList.length > 0) {
            LeLog.i(TAG, "removeInvalidVideo fList.length: " + fList.length);

            for (int i = 0, size = fList.length; i < size; i++) {
                File tempFile = fList[i];
                String tempName = tempFile.getName();
                if (tempName.endsWith(FORMAT_CONFIG)) {
                    String configStr = FileUtil.file2String(tempFile.getAbsolutePath());
                    if (!TextUtils.isEmpty(configStr)) {
                        FileBean fileBean = null;
                        try {
                            JSONObject configJson = new JSONObject(configStr);
                            fileBean = new FileBean();
                            // optLong falls back to 0 for a missing key. An entry without endTime
                            // is therefore treated as never expiring, and one without lastReadTime
                            // sorts as read at time 0.
                            fileBean.startTime = configJson.optLong("startTime");
                            fileBean.md5 = configJson.optString("md5");
                            fileBean.lastReadTime = configJson.optLong("lastReadTime");
                            fileBean.endTime = configJson.optLong("endTime");
                        } catch (Exception e) {
                            LeLog.i(TAG, e.getMessage());
                        }

                        if (fileBean != null) {
                            // An endTime of zero or below means no expiry. Otherwise it is
                            // compared with the current time in seconds; for example, endTime 1000
                            // against current 1001 is expired, and both the video and its sidecar
                            // are deleted.
                            if (fileBean.endTime <= 0) {
                                bList.add(fileBean);
                            } else {
                                long curTime = System.currentTimeMillis() / 1000;
                                LeLog.i(TAG, "removeInvalidVideo end time:" + fileBean.endTime
                                        + "  current: " + curTime);
                                if (curTime > fileBean.endTime) {
                                    LeLog.i(TAG, "removeInvalidVideo ad out of date");
                                    if (isFileInDir(videoDir, fileBean.md5)) {
                                        String adPath = ContextPath.jointPath(videoDir, fileBean.md5);
                                        deleteAD(adPath);
                                    }
                                } else {
                                    bList.add(fileBean);
                                }
                            }

                        }
                    }
                }
            }
        }

        //check the list size is beyond the MAX_VIDEO_NUMBER, if >, delete the oldest extra files
        if (bList.size() > MAX_VIDEO_NUMBER) {
            int rmCount = bList.size() - MAX_VIDEO_NUMBER;//rmCount = 8 - 5
            LeLog.i(TAG, "removeInvalidVideo file size more than MAX_VIDEO_NUMBER");
            rmFileFromList(bList, rmCount, manufacturerType);
        }

        //check the memory, if available memory is less than MIN_MEMORY_SIZE, keep only MIN_VIDEO_NUMBER files
        long size = FileUtil.getAvailSize(Environment.getDataDirectory().getPath());

        LeLog.i(TAG, "removeInvalidVideo size: " + size + " list size: " + bList.size());

        // bList still holds the entries the count check deleted. With 8 sidecars, the first step
        // removes the three least recently read, and this step removes the five least recently
        // read. The first three of those are already gone, and deleteAD's existence checks find
        // nothing to delete. A non-positive size never triggers trimming.
        if (bList.size() > MIN_VIDEO_NUMBER && size > 0 && size < MIN_MEMORY_SIZE) {
            int rmCount = bList.size() - MIN_VIDEO_NUMBER;//rmCount = 8 - 3
            LeLog.i(TAG, "removeInvalidVideo available memory less than MIN_MEMORY_SIZE");
            rmFileFromList(bList, rmCount, manufacturerType);
        }
    }

    private void rmFileFromList(List<FileBean> bList, int rmCount, int manufacturerType) {

        // Sorting ascending by lastReadTime puts the least recently read ads first, so the first
        // rmCount entries are deleted. The caller's list is reordered in place.
        Collections.sort(bList);

        String videoDir = getVideoDir(manufacturerType);

        for (int i = 0; i < rmCount; i++) {
            FileBean fileBean = bList.get(i);
            // An MD5 that would resolve outside the directory is skipped rather than deleted,
            // though it still counts toward rmCount.
            if (!isFileInDir(videoDir, fileBean.md5)) {
                continue;
            }
            String adPath = ContextPath.jointPath(videoDir, fileBean.md5);
            deleteAD(adPath);
        }
    }

    /**
     * Canonicalizes both paths and requires the target's parent to be the directory itself. So
     * "abc" passes while "../abc" or "sub/abc" fails, and the target need not exist. An I/O error
     * counts as not inside.
     */
    private boolean isFileInDir(String dir, String name) {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) {
            return false;
        }
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(ContextPath.jointPath(dir, name)).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Removes the video and its sidecar independently, so either may already be missing. Failed
     * deletions are not reported.
     */
    public void deleteAD(String adPath) {

        LeLog.i(TAG, "deleteAD adPath:" + adPath);
        File adFile = new File(adPath);
        if (adFile.exists()) {
            adFile.delete();
        }

        File adFileConfig = new File(adPath + FORMAT_CONFIG);
        if (adFileConfig.exists()) {
            adFileConfig.delete();
        }
    }

    /**
     * Writes on an AsyncManager task, so the caller returns before the file is written. The
     * sidecar is deleted and recreated with lastReadTime set to now in seconds, which marks the ad
     * as recently used for rmFileFromList.
     */
    private void updateADConfig(final ADInputBean input, final String configPath) {

        LeLog.i(TAG, "updateADConfig");

        Runnable task = new Runnable() {
            @Override
            public void run() {

                FileBean fileBean = new FileBean();
                fileBean.md5 = input.fileMd5;
                fileBean.startTime = input.startTime;
                fileBean.endTime = input.endTime;
                fileBean.lastReadTime = System.currentTimeMillis() / 1000;
                LeLog.i(TAG, "updateADConfig configPath: " + configPath);

                File configFile = new File(configPath);
                if (configFile.exists()) {
                    configFile.delete();
                }

                try {
                    configFile.createNewFile();
                } catch (Exception e) {
                    LeLog.w(TAG, "updateADConfig create config failed");
                }

                String configStr = fileBean.toJson().toString();

                LeLog.i(TAG, "updateADConfig config: " + configStr);
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(configFile);
                    // getBytes encodes with the platform default charset.
                    fs.write(configStr.getBytes());
                    fs.flush();
                } catch (Exception e) {
                    LeLog.w(TAG, "updateADConfig write config failed");
                } finally {
                    if (fs != null) {
                        try {
                            fs.close();
                        } catch (IOException e) {
                            LeLog.w(TAG, "updateADConfig write config failed");
                        }
                    }
                }
            }
        };

        AsyncManager.getInstance().exeRunnable(task, null);
    }

    /**
     * On success, the file's hash is recomputed, and a mismatch deletes the file and its sidecar.
     * A failed download is left as is. The entry always leaves the in-progress list, so the same
     * MD5 can be triggered again.
     */
    @Override
    public void onADDownloadFinish(ADDownload download, boolean result) {

        if (download == null) {
            return;
        }

        String md5 = download.getFileMd5();
        String path = download.getFilePath();

        if (result && !TextUtils.isEmpty(md5) && !TextUtils.isEmpty(path)) {

            String downloadMD5 = EncryptUtil.getMd5ByFile(path);

            if (!md5.equalsIgnoreCase(downloadMD5)) {
                //delete the file of InvalidVideo
                deleteAD(path);
                LeLog.w(TAG, "onADDownloadFinish invalid video, not equal md5");
            }
        }
        mDownloadList.remove(download);
    }


    /**
     * Type 1 selects the APP directory; every other value, including 0, selects the SDK directory.
     */
    private String getVideoDir(int manufacturerType) {
        if (manufacturerType == 1) {
            return VIDEODIR_APP;
        }
        return VIDEODIR_SDK;
    }
}
