/*
 * Holds a parsed tracking configuration and prepares lookup data from it. initLogicPages first
 * runs initScrollPages, then asks every ConfigModel to build its logic page set. initScrollPages
 * resolves each page's numeric scroll path ids through pathMap and stores the resulting
 * PageScrollModel in the static pageScrollModels map, keyed by page id. Because that map is
 * static, results from every initialized instance collect in one shared map, and a later config
 * with the same page id replaces the earlier entry.
 */
package com.ximalaya.ting.android.xmtrace.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigDataModel extends BaseModel {
    public String version;
    public String appVersion;
    public String platform;
    @SerializedName("configs")
    public List<ConfigModel> configModels;
    public List<ConfigModel.DialogView> dialogs;

    /**
     * Maps a scroll path id, written as decimal text, to a view path string; scrolls refer to
     * paths only through these ids.
     */
    public Map<String, String> pathMap;

    public static Map<String, PageScrollModel> pageScrollModels = new HashMap<>();


    public ConfigDataModel initLogicPages() {
        initScrollPages();
        if (configModels != null) {
            for (ConfigModel configModel : configModels) {
                configModel.findLogicPages();
            }
        }
        return this;
    }

    public void initScrollPages() {
        // Nothing is built unless both configs and pathMap are non-empty, and pages without
        // scrolls get no entry.
        if (configModels != null && configModels.size() > 0 && pathMap != null && pathMap.size() > 0) {
            for (ConfigModel configModel : configModels) {
                if (configModel.scrolls == null || configModel.scrolls.size() == 0) continue;
                PageScrollModel pageScrollModel = new PageScrollModel(configModel.pageId, configModel.pageName);
                for (ConfigModel.Scroll scroll : configModel.scrolls) {
                    if (scroll.scrollPaths == null) continue;
                    for (Integer scrollPath : scroll.scrollPaths) {
                        // Ids are looked up as strings, so scroll path 3 reads pathMap key "3". A
                        // missing or empty path is not added to scrollPaths, and a path already
                        // present is not added twice.
                        String path = pathMap.get(scrollPath + "");
                        if (!TextUtils.isEmpty(path)) {
                            if (!pageScrollModel.scrollPaths.contains(path)) {
                                pageScrollModel.scrollPaths.add(path);
                            }
                        }
                        // Groups scrolls by resolved path, so a path shared by two scrolls maps to
                        // a list holding both.
                        List<ConfigModel.Scroll> scrolls = pageScrollModel.scrIncludeTrace.get(path);
                        if (scrolls == null) {
                            scrolls = new ArrayList<>();
                        }
                        scrolls.add(scroll);
                        pageScrollModel.scrIncludeTrace.put(path, scrolls);
                    }
                }
                pageScrollModels.put(configModel.pageId, pageScrollModel);
            }
        }
    }


    public static class PageScrollModel {
        public String pageId;
        public String pageName;
        // 所有的scrollView
        public List<String> scrollPaths;

        public Map<String, List<ConfigModel.Scroll>> scrIncludeTrace;

        public PageScrollModel(String pageId, String pageName) {
            this.pageId = pageId;
            this.pageName = pageName;
            this.scrollPaths = new ArrayList<>();
            this.scrIncludeTrace = new HashMap<>();
        }

        /**
         * Exact string match against the page's known scroll view paths; an empty or null list
         * gives false.
         */
        public boolean existScrollview(String viewPath) {
            if (scrollPaths != null && scrollPaths.size() != 0) {
                for (String scrollPath : scrollPaths) {
                    if (scrollPath!=null && scrollPath.equals(viewPath)) return true;
                }
            }
            return false;
        }

    }
}
