/*
 * Describes one page's tracking rules as parsed by Gson. It holds the page id and name, the
 * exposure and departure events fired on entering and leaving, the track events and the scroll
 * events. Nested classes model dialogs, events, attributes and grouped resources. @SerializedName
 * maps JSON keys to fields, and transient fields hold runtime flags that Gson neither reads nor
 * writes. findLogicPages derives a set of view id prefixes from the track events, and
 * ConfigDataModel calls it for each config once scroll data is prepared.
 */
package com.ximalaya.ting.android.xmtrace.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigModel extends BaseModel {

    public String pageId;
    public String pageName;

    /**
     * 当前配置通过pageid跟pageview关联绑定了一些事件
     */
    @SerializedName("exposure")
    public ExposureEvent exposureEvent;
    @SerializedName("departure")
    public ExposureEvent departureEvent;
    @SerializedName("tracks")
    public List<TrackEvent> trackEvens;
    @SerializedName("scrolls")
    public List<Scroll> scrolls;


    /**
     * Used as a set: keys are logic page prefixes and every value is the placeholder "0".
     * findLogicPages creates and fills it lazily.
     */
    public ConcurrentHashMap<String, Object> logicPagesSet;
    public void findLogicPages() {
        if (logicPagesSet == null) {
            logicPagesSet = new ConcurrentHashMap<>();
        }
        // Without tracks the map is still created, empty, so it is non-null after any call.
        if (trackEvens == null) return;
        for (TrackEvent trackEven : trackEvens) {
            try {
                String viewId = trackEven.viewId;
                String logicPage = "";
                // The prefix keeps the trailing '#' when the id has one, so "Home#btn-2" yields
                // "Home#". "Home-btn-2" yields "Home", and an id with neither character is kept
                // whole.
                if (viewId.contains("#")) {
                    logicPage = viewId.split("#")[0]+"#";
                } else {
                    logicPage = viewId.split("-")[0];
                }
                logicPagesSet.put(logicPage,"0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public String toString() {
        return " pageId: " + pageId + "\n" +
            "pageName: " + pageName + "\n";
    }

    public static class DialogView extends BaseModel{
        /**
         * In dialog JSON, the pageId key fills path and the pageName key fills name.
         */
        @SerializedName("pageId")
        public String path;
        @SerializedName("pageName")
        public String name;
        public String desc;
        @SerializedName("tracks")
        public List<TrackEvent> trackEvens;
        @SerializedName("exposure")
        public DialogExposure dialogExposure;
    }

    public static class DialogExposure extends BaseModel{
        public String name;
        public int metaId;
        @SerializedName("attrs")
        @Expose
        List<Attr> exposureAttrs;
        public int dataId;
    }

    public static class TrackEvent extends BaseModel {

        @SerializedName("metaId")
        @Expose
        public int metaId;

        /**
         * Accepts either a dataId or a trackId key in JSON for this same field.
         */
        @SerializedName(alternate = {"trackId"}, value = "dataId")
        @Expose
        public int dataId;

        @Expose
        public int type;
        @Expose

        public String name;

        @Expose
        public String viewId;

        @SerializedName("gres")
        public List<GRes> greses;
        @Expose
        public String desc;

        @Expose
        @SerializedName("attrs")
        public List<Attr> attrs;

        /**
         * Because it is transient, Gson skips it, so it is only ever set at runtime.
         */
        public transient boolean isMultiTrack;//是否属于多窗口事件


        @Override
        public String toString() {
            return " viewId: " + viewId + "\n" +
                " type: " + type + "\n" +
                "name: " + name + "\n" +
                "desc: " + desc + "\n" +
                "dataId" + dataId + "\n" +
                "atrrs: " + attrs;
        }
    }

    /**
     * A scroll is a track event plus the numeric path ids that ConfigDataModel.initScrollPages
     * resolves into view paths through its pathMap.
     */
    public static class Scroll extends TrackEvent {
        @SerializedName("scrollPaths")
        List<Integer> scrollPaths;
    }

    /**
     * Serves for both page entry and page exit: eventType 0 (PAGE_SHOW) marks entry and 1
     * (PAGE_QUIT) marks exit, and isShowPage tests only for 0.
     */
    public static class ExposureEvent extends BaseModel {
        public static final int PAGE_SHOW = 0;
        public static final int PAGE_QUIT = 1;
        @SerializedName(alternate = "id", value = "dataId")
        @Expose
        public int dataId;
        @Expose
        public String name;
        @Expose
        public String desc;

        //0:代表页面入口，对应event
        // 1:退出页面，对应departure
        @Expose
        public int eventType;

        @Expose
        @SerializedName("attrs")
        public List<Attr> attrs;

        @SerializedName(value = "metaId")
        @Expose
        public int metaId;

        @SerializedName("gres")
        public List<GRes> greses;

        /**
         * Runtime-only flag, excluded from Gson by transient, and false until set.
         */
        private transient boolean needWaiting = false;//判断页面进入是否需要等待埋点或者返回提醒

        public boolean isShowPage() {
            return eventType == PAGE_SHOW;
        }

        public void setNeedWaiting(boolean needWaiting) {
            this.needWaiting = needWaiting;
        }

        public boolean isNeedWaiting() {
            return needWaiting;
        }

        @Override
        public String toString() {
            return " name: " + name + "\n" +
                " desc: " + desc + "\n" +
                " eventType：" + eventType + "\n" +
                "dataId" + dataId + "\n" +
                "attrs: " + attrs;
        }
    }


    public static class Attr extends BaseModel {
        public String name;

        public String type;

        /**
         * expression可能是字符串静态值,也可能是代码表达式动态获取值
         */
        @SerializedName("expression")
        public String express;

        @Override
        public String toString() {
            return " name: " + name + "\n" +
                "type: " + type + "\n" +
                "express: " + express;
        }
    }

    public static class GRes extends BaseModel {
        public String name;

        public Map<String, String> props;
        @SerializedName("attrs")
        public List<Attr> attrs;

        @Override
        public String toString() {
            return " name: " + name + "\n" +
                "attrs: " + attrs +"\n";
        }

        /**
         * Static, so this one list is shared by every GRes, and Gson leaves static fields out of
         * each instance's JSON.
         */
        public static List<GRes> greses;
    }

    public static class Departure extends ExposureEvent{

    }

    public static class Exposure extends ExposureEvent{
        /**
         * Runtime-only like needWaiting, and false until set.
         */
        private transient boolean hasPrePage;//判断来源页是否有reffer

        public void setHasPrePage(boolean hasPrePage) {
            this.hasPrePage = hasPrePage;
        }

        public boolean isHasPrePage() {
            return hasPrePage;
        }
    }
}
