/*
 * Decides whether ad material passes review using md5 lists held in memory and on disk, falling
 * back to a server check. refreshListIfNeeded reloads or refetches the white or black list at most
 * every thirty minutes, and loadMd5Map swaps a file's map into whiteMd5s or blackMd5s. check
 * answers from those maps when it can and otherwise calls sendRequest. The static listName is
 * shared state: refreshListIfNeeded sets it, and loadMd5Map builds every path from it.
 */
package com.zaltelio.proto;

import com.zaltelio.core.api.UMNAdManager;
import com.zaltelio.utils.BaseUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class MaterialCheckUtils {

    private static final String logTag = "-------MaterialCheckUtils";
    //    保存在本地的文件夹
    public static String listName = "wlist";
    //    记录当前白名单黑名单的文件名
    public static String currentListType = "currentlist";
    public static final int MODE_ALL = 1;
    public static final int MODE_WHITE = 2;

    /**
     * Keys are md5 strings, and only key presence is checked. loadMd5Map replaces the whole map
     * rather than editing it.
     */
    public static ConcurrentHashMap<String, Integer> whiteMd5s = new ConcurrentHashMap<>();

    public static ConcurrentHashMap<String, Integer> blackMd5s = new ConcurrentHashMap<>();

    /**
     * One minute; refreshListIfNeeded multiplies it by 30, so a list is refetched only after
     * 1,800,000 ms.
     */
    public static int minRefreshMs = 1000 * 60;


    public static void refreshListIfNeeded(final int mode) {
        long wTime = ConfigReader.getLong("wlist_lastTime");
        long bTime = ConfigReader.getLong("blist_lastTime");
        // Only modes 2 and 3 have a list; any other mode, MODE_ALL included, does nothing.
        if (mode != 2 && mode != 3) {
            return;
        }

        if (mode == 2) {
            listName = "wlist";
            // Example: if the list was fetched 10 minutes ago, 600,000 < 1,800,000, so there is no
            // fetch, and the saved file is read only if the map is still empty.
            if (System.currentTimeMillis() - wTime < minRefreshMs * 30) {
                // 已经拉取过的白名单，如果 whiteMd5s 是空的，直接加载到内存里
                if (whiteMd5s != null && whiteMd5s.size() == 0) {
                    loadMd5Map(listName, true);
                }
                return;
            } else {
                // The time is stored before the fetch starts, so a failed fetch is not retried
                // until the window passes again.
                ConfigReader.putLong("wlist_lastTime", System.currentTimeMillis());
            }
        } else if (mode == 3) {
            listName = "bList";
            if (System.currentTimeMillis() - bTime < minRefreshMs * 30) {
                if (blackMd5s != null && blackMd5s.size() == 0) {
                    loadMd5Map(listName, false);
                }
                return;
            } else {
                ConfigReader.putLong("blist_lastTime",System.currentTimeMillis());
            }
        }

        Logger2.log("----Whitelis: ", "---请求列表接口 审核方式 " +mode);
        TaskExecutor.getInstance().execute( new Runnable() {
            @Override
            public void run() {
                // Runs off the caller's thread. The currentlist file is loaded into blackMd5s
                // first, then the mode's own list, which for mode 3 overwrites that same map.
                loadMd5Map(currentListType,false);
                loadMd5Map(listName, mode == 2);
                if (mode == 2) {
                    new WlistFetchTask().execute();
                } else if (mode == 3) {
                    new MaterialWhitelistProcessor().execute();
                }
            }
        });
    }

    private static void sendRequest(int mode, String pkgName, String appName, String dui,
                                    String md5List, MaterialCheckCallback callback) {
        // Fields are filled by this mapping: app id into appName, SDK version into appId, appName
        // into os, dui into osVersion, the md5 list into model, pkgName into bundle and mode into
        // platform.
        AppInfo2 appInfo2 = new AppInfo2();
        appInfo2.appName = UMNAdManager.getInstance().mConfig.appId;
        appInfo2.appId = SdkBuildInfo.VERSION;
        appInfo2.os = appName;
        appInfo2.osVersion = dui;
        appInfo2.model = md5List;
        appInfo2.bundle = pkgName;
        appInfo2.platform = mode;
        if (Logger2.enabled) {
            Logger2.log("--------Material", "request: " + JsonUtils.toJson(appInfo2));
        }
        new MaterialCheckProcessor(appInfo2, callback).execute();
    }

    public static void check(int mode, String pkgName, String appName, String dui, String md5List, MaterialCheckCallback callback) {
        try {
            Logger2.log(logTag, "---Map b size " + blackMd5s.size() + " w: " + whiteMd5s.size());
            // A null md5List throws here and ends in onFail; an empty one yields a single empty
            // key.
            String[] md5Maps = md5List.split(",");
            // The branch follows the global CheckMode.mode, not the mode argument, which is only
            // forwarded to the server.
            if (CheckMode.mode != 3) {
//          在启白名单的情况下
                boolean sendRequest = false;
                // Every md5 must be whitelisted to pass locally. For example, with only "a"
                // cached, "a,b" misses on "b" and goes to the server.
                for (int i = 0; i < md5Maps.length; i++) {
                    String md5 = md5Maps[i];
                    if (!whiteMd5s.containsKey(md5)) {
                        Logger2.log(logTag, "白名单map不含该md5 " + md5);
                        sendRequest = true;
                        break;
                    }
                }
                if (!sendRequest) {
                    Logger2.log(logTag, "白名单包含该md5，审核通过 ");
                    callback.onResponse(1);
                    return;
                }
            } else {
                // A single blacklisted md5 is enough to reject with 2 without asking the server.
                for (int j = 0; j < md5Maps.length; j++) {
                    if (blackMd5s.containsKey(md5Maps[j])) {
                        Logger2.log(logTag, "黑名单map包含该md5 " + md5List);
                        callback.onResponse(2);
                        return;
                    }
                }
            }

            sendRequest(mode, pkgName, appName, dui, md5List, callback);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFail(-1, String.valueOf(e));
            }
        }
    }

    public interface MaterialCheckCallback {
        void onResponse(int pass);

        void onFail(int code, String msg);
    }

    /**
     * Synchronized on the class so concurrent loads do not interleave. A missing directory, a
     * missing file or a null read leaves both maps as they were, and any Throwable, a failed cast
     * included, is printed and swallowed.
     */
    public synchronized static void loadMd5Map(String name,boolean isWhite) {
        try {
            if (BaseUtils.getExternalDir() == null) {
                return;
            }
            String filePath = BaseUtils.getExternalDir().getPath() + File.separator + listName + File.separator + name;
            Logger2.log(logTag, "---Map path " + filePath);
            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            ConcurrentHashMap<String, Integer> list =
                    (ConcurrentHashMap<String, Integer>) ObjectFileUtils.readObject(filePath);

            if (list != null) {
                if (isWhite) {
                    whiteMd5s = new ConcurrentHashMap<>(list);
                } else {
                    blackMd5s = new ConcurrentHashMap<>(list);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
