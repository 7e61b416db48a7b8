/*
 * Builds one tracking record: a page exposure or departure, a view click, a scroll, a dialog
 * exposure or a dialog click. It fills the record's properties by matching it to an entry in a
 * ConfigDataModel and evaluating that entry's attribute expressions. Expressions read from the
 * page Bundle, appended page data, dialog data, the view's data object or a SpecialProperty
 * object, using reflection. A factory method creates the event, a find-and-parse method picks the
 * config entry, and the parse methods fill properties and global resources. Static state is shared
 * by all events: the cached current page, the page show stack, per-page show info, show start
 * times, source modules and the last previous-page name. Page exposures write that state and
 * departures read and remove it, so an exposure must be parsed before clicks on that page can
 * inherit its name and data.
 */
package com.ximalaya.ting.android.xmtrace.model;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.ximalaya.ting.android.timeutil.TimeHelper;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.util.TraceLogger;
import com.ximalaya.ting.android.xmtrace.TraceReporter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Event {

    /**
     * 事件类型： 曝光事件
     */
    public static final int EVENT_TYPE_EXPOSURE_EVENT = 1;
    /**
     * 事件类型： 滚动事件
     */
    public static final int EVENT_TYPE_SCROLL_EVENT = 2;
    /**
     * 事件类型： 普通的点击事件
     */
    public static final int EVENT_TYPE_TRACE_EVENT = 0;

    /**
     * Expressions that start with neither the special prefix nor the page prefix are treated as
     * carrying this prefix. parseTraceProperties drops their first six characters, which are
     * "datas" plus the following dot, so "datas.album.title" becomes "album.title".
     */
    public static final String DATA_TYPE_NORMAL = "datas";
    /**
     * 表达式前缀：从页面数据中取值
     */
    public static final String DATA_TYPE_PAGE = "pageData";
    /**
     * 表达式前缀：从页面追加数据中取值
     */
    public static final String DATA_PRE_PAGE = "append#data";

   
    /**
     * parseSpecialValue drops the first eight characters, which are "special" and its dot.
     * "special.currPage" then reads the SpecialProperty field currPage, and "special.extra.k"
     * reads key k from a Map field named extra.
     */
    public static final String DATA_TYPE_SPECIAL = "special";

    /**
     * 属性type为2，表示表达式即为最终值
     */
    public static final String VALUE_TYPE_FINAL_ATTR_VALUE = "2";

    /**
     * 属性type为3，表示源信息模块
     */
    public static final String VALUE_TYPE_SOURCE_MODULE = "3";

    /**
     * 事件类型： 弹窗统计事件
     */
    public static final int EVENT_TYPE_DIALOG_TRACE_EVENT = 3;

    /**
     * 事件类型： 弹窗曝光事件
     */
    public static final int EVENT_TYPE_DIALOG_VIEW_EVENT = 4;

    /**
     * 事件类型
     */
    private transient int eventType = -1;

    /**
     * 事件的配置项
     */
    private transient List<ConfigModel.Attr> attrs = null;

    /**
     * 页面显示栈
     */
    public static List<PageShowStack> pageShowStacks = new ArrayList<>();
    /**
     * 当前页面事件对象
     */
    private static CachePageEvent currPageEvent;

    /**
     * 上一页面
     */
    private transient String prePage;

    /**
     * Keyed by pageId. checkSrcModule fills it on a page exposure, and an entry stays until
     * removeSrcModule is called for that pageId.
     */
    private static Map<String, SrcModule> sSrcModuleMap = new HashMap<>();

    /**
     * Pending source module, shared by all events. saveSrcModule (attribute type "3") and
     * setSrcModuleStr set it. checkSrcModule and getSrcModuleStr consume it and reset it to null,
     * and a new click lookup clears it first.
     */
    private static SrcModule srcModule = null;

    /**
     * 当前页面名称（外部传入）
     */
    private static transient String externalCurrPage;

    /**
     * 当前页面getIntent获取bundle数据
     */
    private transient Bundle pageDataObj;
    /**
     * 页面追加的数据
     */
    private transient Object pageAppendData;
    /**
     * 页面字符串值，作为页面的唯一标识
     */
    private transient String pageObjStringValue = null;


    private long seq; 

    /**
     * 是否无效
     */
    private transient boolean invalid = false;

    public transient Map<String,String> logTag;


    private int cid;


    @Expose
    private String serviceId;

    /**
     * Wall-clock milliseconds of the event. The constructor replaces values of zero or less with
     * TimeHelper.currentTimeMillis(). For a page exposure it also becomes the show time stored in
     * the page stack and the time held by the cached current page.
     */
    @Expose
    private long clientTime;

    /**exposure 曝光/离开事件*/
    @Expose
    public ConfigModel.ExposureEvent exposureEvent;

    /**dialog 弹窗曝光事件*/
    @Expose
    public ConfigModel.DialogExposure dialogExposure;

    /**trackEvent 点击/滚动事件*/
    @Expose
    public ConfigModel.TrackEvent trackEvent;

    /**绑定事件的页面名称*/
    @Expose
    private String pageName;

    /**事件属性*/
    @Expose
    private HashMap<String,String> properties;




    // 全局资源
    @Expose
    public List<ConfigModel.GRes> greses;

    /**
     * Compared with ConfigModel.DialogView.path by both dialog lookups. It is set only by the two
     * dialog factory methods.
     */
    private transient String dialogId;

    /**
     * 错误信息
     */
    private transient ErrorInfo error;

    /**
     * Becomes true only in parsePageTraceData, for a departure whose computed stay time is zero or
     * less. That happens, for example, when no show time was recorded for the page object.
     */
    public boolean isInvalid() {
        return invalid;
    }

    /**
     * Held weakly, so the event does not keep the provider reachable. Once the provider is
     * collected, getDataProvider returns null and no further page data can be pulled.
     */
    private transient WeakReference<AutoTraceHelper.IDataProvider> dataProviderWeakReference;
    private transient String pageId;
    /**
     * Appended to the page key in the config lookups, so a page can have a separate config per
     * title. For example, pageId "Main" with title "Tab1" looks up "MainTab1" first.
     */
    private transient String pageTitle;
    private transient String appendPageId;
    /**
     * For dialog click and dialog exposure events, pageData expressions read from this object
     * instead of the page Bundle.
     */
    private transient Object dialogData;
    private transient String viewId;
    private transient String scrollViewId;
    /**
     * Root object for "datas." expressions. If it is an AutoTraceHelper.DataWrap,
     * parseTraceProperties unwraps it and records its index.
     */
    private transient Object data;
    /**
     * SystemClock.elapsedRealtime() at construction. Stay time uses it rather than clientTime
     * because it is monotonic and not affected by wall-clock changes.
     */
    private transient long cpuTime;
    /**
     * Never null after the full constructor. "special." expressions read its fields, and the page
     * logic writes currPage, prePage, pageShowNum, pageStayTime, srcModule and index into it.
     */
    private transient SpecialProperty specialProperty;
    /**
     * 当前事件匹配的配置ID
     */
    private transient int metaId;

    /**
     * For click and scroll events, initPageData fills it with the cached current page's name. When
     * non-null it takes priority in checkCurrPageEvent and checkPrePageLeftEvent.
     */
    private transient String currPage;
    @Expose
    private int dataId = 0;

    /******** 创建事件方法  ***************************/

    /**
     * 创建页面曝光/离开事件
     *
     * @param pageTitle        页面标题
     * @param exposureType     0为曝光事件，否则为离开事件
     * @return
     */
    public static Event createPageEvent(String objValue, Bundle dataObj, String pageId, String pageTitle, String appId,
                                        SpecialProperty specialProperty, int eventType, long seq, int exposureType) {
        // clientTime 0 makes the constructor stamp the current time. appId is passed in the
        // appendPageId slot, and pageName stays null until findPageConfig fills it from the
        // matched config.
        Event event = new Event( 0, objValue, dataObj, null, pageId, pageTitle, appId, null, null, null,
                specialProperty, eventType, seq);
        // Must run before findPageConfig or parsePageTraceData, because both read
        // exposureEvent.eventType to choose the exposure or departure branch.
        event.createExposureEvent(exposureType);
        return event;
    }

    /**
     * 创建一个事件（点击事件）
     *
     * @param pageId         页面ID
     * @param viewId         事件ID
     * @param viewValue      实体对象
     * @param specialProperty 特殊属性
     * @return
     */
    public static Event createViewEvent(long clientTime, String pageId,  String viewId,String pageTitle, String appendPageId, Object viewValue,
                                        SpecialProperty specialProperty, int eventType, long seq) {
        // pageName is null here. For trace and scroll types the constructor's initPageData copies
        // the current page's name, Bundle and appended data into the event.
        Event event = new Event(clientTime, null, null, null, pageId, pageTitle, appendPageId, viewId, null,viewValue,
                specialProperty, eventType, seq);
        return event;
    }

    /**
     * 创建滚动事件
     *
     * @param pageId          页面ID
     * @param viewId          事件ID
     * @param scrollViewId    滚动控件ID
     * @param specialProperty 特殊属性
     * @return
     */
    public static Event createScrollEvent(String pageId, String viewId, String pageTitle,String appendPageId, String scrollViewId ,Object data,
                                          SpecialProperty specialProperty, int eventType, long seq) {
        // clientTime 0, so the event is stamped with the current time in the constructor.
        Event event = new Event(0, null, null, null, pageId, pageTitle, appendPageId, viewId, scrollViewId, data, specialProperty, eventType, seq);
        return event;
    }

    /**
     * 创建弹窗曝光事件
     *
     * @param dialogValue  弹窗实体对象，例如Fragment
     * @param dialogId     弹窗ID
     * @return
     */
    public static Event createDialogExposureEvent(Object dialogValue, String dialogId, int eventType, long seq) {
        // Every page and view argument is null. dialogData and dialogId are assigned after
        // construction, which does not matter because initPageData acts only on click and scroll
        // types.
        Event event = new Event(0, null, null, null, null, null,  null, null, null, null, null , eventType, seq);
        event.dialogData = dialogValue;
        event.dialogId = dialogId;
        return event;
    }

    /**
     * 创建弹窗点击事件
     *
     * @param dialogId
     * @param viewId
     * @param dialogValue
     * @param specialPropertys
     * @return
     */
    public static Event createDialogTraceEvent(String dialogId, String viewId, Object dialogValue,
                                               SpecialProperty specialPropertys, int eventType, long seq) {
        // The dialog value goes into the data slot, so "datas." expressions are evaluated against
        // it. The same object is not put into dialogData, so pageData expressions read it only if
        // setDialogData is called.
        Event event = new Event(0, null, null, null, null,  null, null, viewId, null, dialogValue, specialPropertys, eventType, seq);
        event.dialogId = dialogId;
        return event;
    }

    /**
     * 创建一个空的事件
     *
     * @return
     */
    public static Event createEmptyEvent() {
        // The no-argument constructor leaves every field at its default: properties and
        // specialProperty null, eventType 0 rather than -1 is not assigned, and clientTime 0.
        return new Event();
    }

    /**
     * 设置数据提供者，当数据还没有准备好时，后续会主动拉取数据
     * 
     * @param dataProvider
     */
    public void setDataProvider(AutoTraceHelper.IDataProvider dataProvider) {
        // A null provider is ignored, so any provider set earlier stays in place.
        if (dataProvider != null) {
            this.dataProviderWeakReference = new WeakReference<AutoTraceHelper.IDataProvider>(dataProvider);
        }
    }

    /**
     * 获取数据提供器
     *
     * @return
     */
    public AutoTraceHelper.IDataProvider getDataProvider() {
        return this.dataProviderWeakReference != null ? this.dataProviderWeakReference.get() : null;
    }


    /**
     * 设置弹窗数据
     *
     * @param dialogData
     */
    public void setDialogData(Object dialogData) {
        this.dialogData = dialogData;
    }

    /**
     * 创建错误信息
     */
    public void createErrorInfo() {
        // Idempotent. Error codes are recorded only after this call, because setError does nothing
        // while error is null. Creating the error object also stops updatePageShowNum from
        // counting the show.
        if (this.error == null) {
            this.error = new ErrorInfo();
        }
    }

    public ErrorInfo getError() {
        return error;
    }

    public long getSeq() { 
        return seq;
    }


    /**
     * 页面曝光事件，点击事件，滚动事件初始化数据
     *
     * @param clientTime           客户端触发时间，不大于0时取当前时间
     * @param pageObjValue         页面字符串值
     * @param pageDataObj          页面bundle数据
     * @param pageName             页面名称
     * @param pageId               页面ID
     * @param pageTitle            页面标题
     * @param appendPageId         页面追加ID
     * @param viewId               viewID
     * @param scrollViewId         滚动控件ID
     * @param data                 实体对象
     */
    private Event(long clientTime, String pageObjValue, Bundle pageDataObj, String pageName, String pageId,
                  String pageTitle, String appendPageId, String viewId, String scrollViewId, Object data,
                  SpecialProperty specialProperty, int eventType,  long seq) {
 
        this.pageObjStringValue = pageObjValue;
        // May be replaced by initPageData with the current page's Bundle when this is null and the
        // event is a click or scroll.
        this.pageDataObj = pageDataObj; 
        this.pageName = pageName;
        this.pageId = pageId;
        this.pageTitle = pageTitle;
        this.appendPageId = appendPageId;
        this.viewId = viewId;
        this.scrollViewId = scrollViewId;
        this.data = data;


        this.eventType = eventType;
        // A new map for every full construction. parseTraceProperties adds to it, while
        // parsePageProperties returns a separate map that replaces it.
        this.properties = new HashMap<String, String>();

        this.clientTime = clientTime;
        // For example, a createPageEvent call passes 0, so clientTime becomes the current
        // wall-clock millis.
        if(this.clientTime <= 0){
            this.clientTime = TimeHelper.currentTimeMillis();
        }
        this.cpuTime = SystemClock.elapsedRealtime();

        this.attrs  = null;
        this.seq = seq;

        // A default instance means the later writes to specialProperty need no null check.
        if (specialProperty == null) {
            this.specialProperty = new SpecialProperty();
        } else {
            this.specialProperty = specialProperty;
        }


        // exploreType is copied into properties only for scroll events (type 2). It survives later
        // parsing because parseTraceProperties writes into this same map.
        if(this.specialProperty.exploreType != null && eventType == EVENT_TYPE_SCROLL_EVENT){
            this.properties.put("exploreType",this.specialProperty.exploreType);
        }

        // Must come last, because initPageData reads eventType and pageDataObj, which are assigned
        // above.
        initPageData();
    }

    /**
     * 添加自定义属性，key和value都不为空时生效
     * @param key
     * @param value
     */
    public void addDefaultProps(String key,String value){
        // TextUtils.isEmpty treats null and "" the same, so either kind of key or value is
        // ignored.
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
            return;
        }
        this.properties.put(key,value);
    }

    /**
     * Used by createEmptyEvent and by parsePageTraceData to build a placeholder for the new top
     * page after the current page leaves.
     */
    private Event() {
    }

    /**
     * 初始化页面数据
     */
    private void initPageData() {
        // Only click (0) and scroll (2) events inherit page context. Page and dialog events keep
        // what they were given.
        if (this.eventType == Event.EVENT_TYPE_TRACE_EVENT || this.eventType == Event.EVENT_TYPE_SCROLL_EVENT) {

            // The name of the page event cached in currPageEvent, or null if no page exposure has
            // been parsed yet.
            this.currPage = getCurrPageStr();

            // Keeps the event's own Bundle if it has one. Otherwise it uses the current page's
            // Bundle.
            this.pageDataObj = getCurrPageDataObj();

            this.pageAppendData = getCurrPageAppendDataObj();
        }

    }

    /**
     * 外部传入当前页面名称
     * @param externalCurrPage
     */
    public static void setExternalCurrPage(String externalCurrPage) {
        // Read by checkCurrPageEvent only as the last fallback. It is reset to null whenever a
        // page exposure is parsed.
        Event.externalCurrPage = externalCurrPage;
    }

    public Bundle getPageDataObj() {
        return pageDataObj;
    }

    public void setPageDataObj(Bundle pageDataObj) {
        this.pageDataObj = pageDataObj;
    }

    public Object getPageAppendData() {
        return pageAppendData;
    }

    public void setPageAppendData(Object pageAppendData) {
        this.pageAppendData = pageAppendData;
    }

    public String getPageObjStringValue() {
        return pageObjStringValue;
    }


    /**
     * 解析view事件 并打包数据
     *
     * @param configModel 匹配的配置项
     */
    public void findViewTraceConfigAndPackData(ConfigDataModel configModel) {

        // Clears any pending source module left by an earlier event. A type "3" attribute in this
        // click's config may set it again during parsing.
        clearSrcModule();
        ConfigModel.TrackEvent traEv = findViewTraceConfig(configModel);

        if(traEv != null){
            parseViewTraceData(traEv);
        }
    }

    /**
     * 查找配置项
     * @param configModel
     * @return
     */
    public ConfigModel.TrackEvent findViewTraceConfig(ConfigDataModel configModel){

        // A missing model or an empty configModels list returns null and changes no event fields.
        if (configModel == null) {
            return null;
        }
        if (configModel.configModels == null) {
            return null;
        }
        // The page key is the part of viewId before the first "-". For "P1-btn-3" it is "P1", and
        // a viewId with no "-" is used whole.
        String packPageId = viewId.split("-")[0];
        String packPageIdAndPageTitle = packPageId + pageTitle;
        List<ConfigModel> configModelsWithTitle = new ArrayList<>();
        List<ConfigModel> configModelsNoTitle = new ArrayList<>();


        // A config whose logicPagesSet has the bare page key goes to the no-title list. The titled
        // key is checked only for configs lacking the bare key, and configs without logicPagesSet
        // are skipped.
        for (ConfigModel tempConfigModel : configModel.configModels) {
            if (tempConfigModel.logicPagesSet == null) {
                continue;
            }
            if (tempConfigModel.logicPagesSet.get(packPageId) != null) {
                configModelsNoTitle.add(tempConfigModel);
            } else if (tempConfigModel.logicPagesSet.get(packPageIdAndPageTitle) != null) {
                configModelsWithTitle.add(tempConfigModel);
            }
        }

        // Inserts the title right after the page key. With title "Home", "P1-btn-3" becomes
        // "P1Home-btn-3".
        String traceEventWithPageTitle = null;
        if (!TextUtils.isEmpty(pageTitle)) {
            traceEventWithPageTitle = packPageId + pageTitle + viewId.substring(packPageId.length(), viewId.length());
        }

        ConfigModel.TrackEvent traEv = null;
        if (configModelsWithTitle.size() > 0 && !TextUtils.isEmpty(traceEventWithPageTitle)) {

            // break leaves only the inner loop, so later configs are still scanned. A later match
            // overwrites traEv, pageName, pageId and viewId, which means the last matching config
            // wins.
            for (ConfigModel temConfig : configModelsWithTitle) {

                for (ConfigModel.TrackEvent tempTraEvent : temConfig.trackEvens) {
                    if (traceEventWithPageTitle.equals(tempTraEvent.viewId)) {
                        // A match moves the event onto the config's page and onto the titled
                        // viewId, and later steps and reports use these values.
                        pageName = temConfig.pageName;
                        pageId = temConfig.pageId;
                        viewId = tempTraEvent.viewId;
                        traEv = tempTraEvent;
                        break;
                    }
                }

            }
        }

        // The plain viewId is tried only when no titled match was found. As above, the last
        // matching config in the list wins.
        if (traEv == null) {
            if (configModelsNoTitle.size() > 0) {
                for (ConfigModel temConfig : configModelsNoTitle) {

                    for (ConfigModel.TrackEvent tempTraEvent : temConfig.trackEvens) {
                        if (viewId.equals(tempTraEvent.viewId)) {
                            pageName = temConfig.pageName;
                            pageId = temConfig.pageId;
                            traEv = tempTraEvent;
                            break;
                        }
                    }

                }
            }
        }
        TraceLogger.log("FindConfig", "寻找配置项：\n" + (traEv == null ? "没有找到相关的配置项 viewid: " + viewId : traEv.toString()));
        return traEv;
    }

    public void findAndParseScrollEvent(ConfigDataModel configModel){
        ConfigModel.TrackEvent temp = findScrollEventConfig();
        if(temp != null){
            parseViewTraceData(temp);
        }
    }


    public ConfigModel.TrackEvent findScrollEventConfig(){
        // Needs both a scroll view id and a pageId. The chain is ConfigDataModel.pageScrollModels
        // keyed by pageId, then scrIncludeTrace keyed by scroll view id, then the first Scroll
        // whose viewId equals this event's viewId.
        if(!TextUtils.isEmpty(scrollViewId) && !TextUtils.isEmpty(pageId)){
            ConfigDataModel.PageScrollModel data = ConfigDataModel.pageScrollModels.get(pageId);
            if(data== null){
                return null;
            }

            List<ConfigModel.Scroll> scrollList = data.scrIncludeTrace.get(scrollViewId);
            if (scrollList == null || scrollList.size() == 0) {
                return null;
            }
            for(ConfigModel.Scroll temp: scrollList){
                if(temp.viewId.equals(viewId)){
                    // The matched scroll entry supplies the event's page name and page id.
                    pageName = data.pageName;
                    pageId = data.pageId;
                    return temp;
                }
            }
        }

        return null;
    }


    public void findAndParseDialogTraceEvent(ConfigDataModel configModel){
        // Parsing runs only when a config entry was found. Otherwise properties keep the
        // constructor's map.
        ConfigModel.TrackEvent temp = findDialogTrace(configModel);
        if(temp != null){
            parseViewTraceData(temp);
        }
    }
    /**
     * 为DialogTrace事件查找配置项
     *
     * @param configModel
     * @return
     */
    private ConfigModel.TrackEvent findDialogTrace(ConfigDataModel configModel){

        if(configModel.dialogs == null || configModel.dialogs.size() == 0){
            return null;
        }

        // Returns the first track whose viewId matches, in any dialog whose path equals dialogId.
        // A matching dialog with null trackEvens ends the search at once, but a matching dialog
        // with no matching track lets the scan continue to later dialogs.
        for(ConfigModel.DialogView dialog: configModel.dialogs){
            if(dialog.path.equals(dialogId)){
                if(dialog.trackEvens == null){
                    return null;
                }
                for(ConfigModel.TrackEvent track: dialog.trackEvens){
                    if(track.viewId.equals(viewId)){
                        return track;
                    }
                }
            }
        }
        return null;
    }




    public void findAndParseDialogViewEvent(ConfigDataModel configModel){
        // Returns without changes when there are no dialog configs.
        if(configModel.dialogs == null || configModel.dialogs.size() == 0){
            return;
        }

        ConfigModel.DialogView temp;
        // Dialogs whose path differs, and matching dialogs without exposure info, are skipped. The
        // loop stops after the first matching dialog that has exposure info.
        for(ConfigModel.DialogView dialog: configModel.dialogs){
            if(dialog.path.equals(dialogId)){
                temp = dialog;
            }else{
                continue;
            }

            /**
             * 如果曝光信息为空，则不配置当前弹窗事件
             */
            if(temp.dialogExposure == null){
                continue;
            }

            // Copies only dataId, metaId and name into a new object, so the serialized exposure
            // never carries the config's attribute list.
            ConfigModel.DialogExposure dialogExposure = new ConfigModel.DialogExposure();
            dialogExposure.dataId = temp.dialogExposure.dataId;
            dialogExposure.metaId = temp.dialogExposure.metaId;
            dialogExposure.name = temp.dialogExposure.name;

            metaId = dialogExposure.metaId;
            this.dialogExposure = dialogExposure;

            // Properties are rebuilt only when the exposure has attributes. Otherwise the
            // constructor's map is kept.
            if (temp.dialogExposure.exposureAttrs != null && temp.dialogExposure.exposureAttrs.size() > 0) {
                /**
                 * 设置新Event属性
                 */
                checkCurrPageEvent();
                attrs = temp.dialogExposure.exposureAttrs;
                // parseTraceProperties returns the existing properties map when there is one, so
                // this assignment keeps the same map with new entries added.
                this.properties = (HashMap<String, String>) parseTraceProperties(attrs);
            }
            // 只处理第一个匹配的弹窗配置
            break;
        }
    }




    /**
     * attrs and metaId are set before parsing so error reports carry the metaId.
     * partCloneTraceEvent copies only six scalar fields, so the serialized trackEvent holds no
     * attrs or greses.
     */
    public void parseViewTraceData(ConfigModel.TrackEvent traEv){
        /**
         * 设置新Event属性
         */
        attrs = traEv.attrs;
        trackEvent = new ConfigModel.TrackEvent();
        metaId = traEv.metaId;
        partCloneTraceEvent(traEv,trackEvent);

        // Must precede property parsing so that "special.currPage" resolves to the right page.
        checkCurrPageEvent(); //检测当前页面

        if (attrs != null && attrs.size() > 0) {

            this.properties = (HashMap<String, String>) parseTraceProperties(attrs);
        }


        // The entry's own global resources are evaluated. Without them, the event reuses the list
        // most recently stored in the static ConfigModel.GRes.greses by parseGSrc, which may come
        // from an earlier event.
        if(traEv.greses != null){
            parseGSrc(true,traEv.greses);
        }else if(ConfigModel.GRes.greses != null){
            greses = ConfigModel.GRes.greses;
        }

    }

    /**
     * 创建页面事件对象，0为曝光事件，否则为离开事件
     *
     * @param exposureType
     */
    private void createExposureEvent(int exposureType) {
        // exposureType 0 gives an Exposure and any other value gives a Departure. The stored
        // eventType is what findPageConfig and parsePageTraceData branch on later.
        if (exposureType == 0) {
            exposureEvent = new ConfigModel.Exposure();
        } else {
            exposureEvent = new ConfigModel.Departure();
        }
        exposureEvent.eventType = exposureType;
    }

    /**
     * Copies desc, name, type, viewId, dataId and metaId. Every other field of target keeps its
     * default.
     */
    private void partCloneTraceEvent(ConfigModel.TrackEvent source, ConfigModel.TrackEvent target) {
        target.desc = source.desc;
        target.name = source.name;
        target.type = source.type;
        target.viewId = source.viewId;
        target.dataId = source.dataId;
        target.metaId = source.metaId;
    }

    private void partCloneExposureEvent(ConfigModel.ExposureEvent source, ConfigModel.ExposureEvent target) {
        target.name = source.name;
        target.eventType = source.eventType;
        target.desc = source.desc;
    }

    public void findPageEventConfigAndParseValue(ConfigDataModel configModel) {
        // Parsing runs only when a config entry was found. Otherwise the event keeps only its
        // constructor properties.
        ConfigModel.ExposureEvent pageEvent = findPageConfig(configModel);
        if (pageEvent != null) {
            parsePageTraceData(pageEvent);
        }
    }

    /**
     * 查找页面配置项，优先匹配带页面标题的页面ID
     *
     * @param configModel
     * @return
     */
    public ConfigModel.ExposureEvent findPageConfig(ConfigDataModel configModel) {
        if (configModel == null) {
            return null;
        }
        if (configModel.configModels == null) {
            return null;
        }

        // With a title, a config for pageId plus title is preferred over one for the bare pageId.
        // For example, with "Main" and "Tab1", "MainTab1" beats "Main".
        String pageIdWithTitle = null;
        if (!TextUtils.isEmpty(pageTitle)) {
            pageIdWithTitle = pageId + pageTitle;
        }

        ConfigModel matchedConfig = null;
        ConfigModel configNoTitle = null;
        // An exact titled match ends the loop at once. The first config with the bare pageId is
        // remembered as a fallback.
        for (ConfigModel tempConfigModel : configModel.configModels) {
            if (pageIdWithTitle == null) {
                if (tempConfigModel.pageId.equals(pageId)) {
                    matchedConfig = tempConfigModel;
                    break;
                }
            } else {
                if (tempConfigModel.pageId.equals(pageIdWithTitle)) {
                    // The event adopts the titled id, so the page stack and later lookups use
                    // "MainTab1" rather than "Main".
                    pageId = tempConfigModel.pageId;
                    matchedConfig = tempConfigModel;
                    break;
                }
                if (configNoTitle == null && tempConfigModel.pageId.equals(pageId)) {
                    configNoTitle = tempConfigModel;
                }
            }
        }

        if (matchedConfig == null) {
            matchedConfig = configNoTitle;
        }
        if (matchedConfig == null) {
            return null;
        }

        ConfigModel.ExposureEvent pageEvent;
        // Picks the exposure or departure entry of the matched page. pageName is set even when
        // that entry is null.
        if (this.exposureEvent.eventType == 0) {
            pageEvent = matchedConfig.exposureEvent;
        } else {
            pageEvent = matchedConfig.departureEvent;
        }
        pageName = matchedConfig.pageName;
        TraceLogger.log("FindConfig", "寻找页面：\n" + (pageEvent == null ? "没有找到相关的配置项 pageId: " + pageId : pageEvent.toString()));
        return pageEvent;
    }

    /**
     * 解析等待数据的页面事件
     *
     * @param pageEvent
     */
    public void parseWaitingPageEvent(ConfigModel.ExposureEvent pageEvent) {
        // Second pass for a page event that parsePageTraceData marked as waiting. It repeats the
        // attribute and global-resource steps but leaves the page stack, show counts and stay
        // times alone.
        if (pageEvent == null) {
            return;
        }
        attrs = pageEvent.attrs;
        exposureEvent.name = pageEvent.name;
        exposureEvent.dataId = pageEvent.dataId;
        exposureEvent.desc = pageEvent.desc;
        exposureEvent.metaId = pageEvent.metaId;
        metaId = pageEvent.metaId;

        if (attrs != null && attrs.size() > 0) {
            if (specialProperty.currPage == null) {
                specialProperty.currPage = pageName;
            }
            AutoTraceHelper.IDataProvider dataProvider = getDataProvider();
            // The provider is asked again. Unlike the first pass, the waiting flag is cleared and
            // parsing continues even if it still returns null.
            if (pageAppendData == null && dataProvider != null) {
                pageAppendData = dataProvider.getData();
            }
            exposureEvent.setNeedWaiting(false);
            this.properties = (HashMap<String, String>) parsePageProperties(attrs);
        }

        if(pageEvent.greses != null){
            parseGSrc(false,pageEvent.greses);
        }else if(ConfigModel.GRes.greses != null){
            greses = ConfigModel.GRes.greses;
        }
    }

    /**
     * 解析页面曝光/离开事件
     *
     * @param pageEvent
     */
    public void parsePageTraceData(ConfigModel.ExposureEvent pageEvent) {
        // A null entry changes nothing, and the exposure or departure bookkeeping below is skipped
        // too.
        if (pageEvent == null) {
            return;
        }
        attrs = pageEvent.attrs;
        exposureEvent.name = pageEvent.name;
        exposureEvent.dataId = pageEvent.dataId;
        exposureEvent.desc = pageEvent.desc;
        exposureEvent.metaId = pageEvent.metaId;
        metaId = pageEvent.metaId;

        if (exposureEvent.eventType == 0) {
            /**
             * 曝光事件
             */
            currPageEvent = new CachePageEvent(clientTime, this);
            externalCurrPage = null;
            checkSrcModule();
            savePageShowEventForStayTime();
            // getTopPage is read before putPageShow, so the top is the page shown before this one.
            // On the first show, checkPrePageLeftEvent also creates this page's PageShowInfo.
            checkPrePageLeftEvent(getTopPage());
            // The PageShowInfo created just above starts at 0, so the first show counts as 1
            // unless an ErrorInfo exists on this event.
            updatePageShowNum();
            checkPageShowNum();
            putPageShow(new PageShowStack(pageObjStringValue, pageName, pageId, PageShowStack.PageState.PAGE_SHOWING, clientTime));
            checkCurrPageEvent();
        } else {
            /**
             * 离开事件
             */
            specialProperty.currPage = pageName;
            // Computing the stay time removes the stored start time. The newest stack record for
            // this page object is popped even when the result is invalid.
            long stayTime = checkPageStayTime();
            popByPageObjString(pageObjStringValue);
            // For example, a departure with no stored start, or one within the same millisecond,
            // gives 0. The event is marked invalid and its attributes are not parsed.
            if (stayTime <= 0) {
                invalid = true;
                return;
            }
            // When the leaving page is the cached current page, the new stack top becomes current.
            // The placeholder Event carries only the object string, the name and the page class
            // name as pageId. With an empty stack, the departed page stays cached.
            if (currPageEvent != null && pageObjStringValue.equals(currPageEvent.pageEvent.pageObjStringValue)) {
                /**
                 * 当前页面离开，栈顶页面成为当前页面
                 */
                PageShowStack topPage = getTopPage();
                if (topPage != null) {
                    Event topPageEvent = new Event();
                    topPageEvent.pageObjStringValue = topPage.pageObjStringValue;
                    topPageEvent.pageName = topPage.pageName;
                    topPageEvent.pageId = topPage.pageClassName;
                    currPageEvent = new CachePageEvent(topPage.showTime, topPageEvent);
                }
            }
        }

        // The provider is consulted only when no appended data exists yet.
        if (attrs != null && attrs.size() > 0) {
            if (specialProperty.currPage == null) {
                specialProperty.currPage = pageName;
            }
            AutoTraceHelper.IDataProvider dataProvider = getDataProvider();
            if (pageAppendData == null && dataProvider != null) {
                pageAppendData = dataProvider.getData();
                // If the provider still has no data, the event is marked waiting and returns
                // before properties and global resources are parsed. parseWaitingPageEvent
                // completes those steps later.
                if (pageAppendData == null) {
                    /**
                     * 数据还没有准备好，等待后续拉取
                     */
                    exposureEvent.setNeedWaiting(true);
                    return;
                }
                exposureEvent.setNeedWaiting(false);
            } else {
                exposureEvent.setNeedWaiting(false);
            }
            this.properties = (HashMap<String, String>) parsePageProperties(attrs);
        }

        if(pageEvent.greses != null){
            parseGSrc(false,pageEvent.greses);
        }else if(ConfigModel.GRes.greses != null){
            greses = ConfigModel.GRes.greses;
        }
    }


    /**
     * 解析出需要的参数
     *
     * @param value 属性配置
     * @return
     */
    private Map<String, String> parseTraceProperties(List<ConfigModel.Attr> value) {
        // Writes into the event's existing properties when present. Entries such as exploreType
        // and those from addDefaultProps are kept, and the returned map is that same object.
        Map<String, String> out = properties == null ? new HashMap<String, String>() : properties;


        Object obj = this.data;
        // A DataWrap's index is stored as text in specialProperty.index, and its inner data
        // becomes the root for "datas." paths.
        if (obj instanceof AutoTraceHelper.DataWrap) {
            this.specialProperty.index = ((AutoTraceHelper.DataWrap) obj).getIndex() + "";
            obj = ((AutoTraceHelper.DataWrap) obj).getData();

        }
        String type;
        String name;
        Map<String, Object> attTags;

        for (ConfigModel.Attr attr : value) {
            type = attr.type;
            name = attr.name;
            String express = attr.express;

            // Filled only in the catch block, so an error report is sent only for an attribute
            // that failed.
            attTags = new HashMap<>(3);

            try {

                // Type "2" stores the expression text itself, and type "3" records a source
                // module. Both skip expression evaluation.
                if (VALUE_TYPE_FINAL_ATTR_VALUE.equals(type)) {
                    /**
                     * 静态数据
                     */
                    getFinalAttValue(attr,out);
                    continue;
                } else if (VALUE_TYPE_SOURCE_MODULE.equals(type)){
                    /**
                     * 源信息模块
                     */
                    saveSrcModule(attr,out);
                    continue;
                }

                /**
                 * 获取数据结构存放的类型
                 */
                String position;


                /**
                 * 表达式具有obj的标识
                 */

                if (express.contains(":")) {
                    // Only the text between the first and second colon is kept as the expression,
                    // and the part before the colon is not used. For example, "list:datas.title"
                    // becomes "datas.title".
                    String[] valueTemps = express.split(":");
                    position = valueTemps[0];
                    express = valueTemps[1];
                }
                // "special." expressions read the SpecialProperty. "pageData" expressions read
                // dialogData for dialog events that have it, and read the page Bundle otherwise.
                if (express.startsWith(DATA_TYPE_SPECIAL)) {
                    /**
                     * Event中的自定义数据对象
                     */

                    parseSpecialValue(express, name, out,this.error);

                } else if (express.startsWith(DATA_TYPE_PAGE)) {
                    /**
                     * 从页面获取
                     */
                    if(dialogData != null && (eventType == EVENT_TYPE_DIALOG_TRACE_EVENT||eventType == EVENT_TYPE_DIALOG_VIEW_EVENT)){
                        parsePageData(dialogData, express, name, out,this.error);
                    }else{
                        parsePageData(getPageDataObj(), express, name, out,this.error);
                    }

                }else {
                    /**
                     * 从数据结构中获取
                     */
                    express = express.substring(6, express.length());
                    /**
                     * 解析表达式
                     */

                    String[] tempValue = express.split("\\.");

                    // Walks one path segment at a time from the data root. For "album.title" it
                    // reads data.album and then album.title.
                    Object temp = obj;

                    for (int index = 0; index < tempValue.length; index++) {
                        temp = getPropertyValue(temp, tempValue[index],error);
                        // Stops at the last segment or at the first null. A null result is stored
                        // as a null value with error code 0.
                        if (index == tempValue.length - 1 || temp == null) {
                            /**
                             * 最后一个，或temp为null时中断
                             */
                            String value1 = checkValueType(temp, name,this.error);

                            out.put(name, value1);
                            break;
                        }

                    }

                }
            } catch (Exception e) {
                // getPropertyValue and parseSpecialValue rethrow checked exceptions without
                // declaring them, so NoSuchFieldException can reach here. It maps to error code 2,
                // and any other exception maps to 3.
                e.printStackTrace();
                if(e instanceof NoSuchFieldException){
                    setError(name, 2);
                }else{
                    setError(name, 3);
                }

                // The report carries metaId, viewId, the evaluated expression with the failure,
                // the root object's simple class name and the expression as configured.
                attTags.put("metaId",metaId);
                attTags.put("viewId",viewId);
                if(e instanceof NoSuchFieldException){
                    attTags.put("type",express + ": no such field ");
                }else{
                    attTags.put("type",express + ": " + e.getMessage());
                }
                if(obj != null){
                    attTags.put("dataObj",obj.getClass().getSimpleName());
                }else{
                    attTags.put("dataObj","data is null");
                }

                attTags.put("oex",attr.express);
            }

            if(attTags.size() > 0){
                // Sent once per failed attribute, not once per event.
                TraceReporter.getInstance().reportError(attTags);
            }


        }
        return out;
    }

    /**
     * 将表达式转化为最终值
     * @param attr
     * @param out
     */
    private void getFinalAttValue(ConfigModel.Attr attr, Map<String, String> out){
        // Type "2" attributes use the configured expression text directly as the value.
        out.put(attr.name,attr.express);
    }


    private Map<String,String> parsePageProperties(List<ConfigModel.Attr> value){

        // Always a new map. The caller assigns it to properties, so the constructor's entries are
        // replaced rather than extended.
        HashMap<String,String> out = new HashMap<>();
        String type;
        String name;
        for(ConfigModel.Attr tempAttr:value){

            type = tempAttr.type;

            name = tempAttr.name;

            String express = tempAttr.express;

            try {
                // Only type "2" is treated as a literal here. Other types, including "3", go
                // through expression evaluation.
                if(VALUE_TYPE_FINAL_ATTR_VALUE.equals(type)){
                    /**
                     * 静态数据
                     */
                    getFinalAttValue(tempAttr,out);
                    continue;

                }

                if (express.contains(":")) {
                    String[] valueTemps = express.split(":");
                    String position = valueTemps[0];
                    express = valueTemps[1];
                }

                if (express.startsWith(DATA_TYPE_SPECIAL)) {
                    /**
                     * Event中的自定义数据对象
                     */
                    parseSpecialValue(express, name, out,this.error);
                }else{
                    // With neither Bundle nor appended data, the entries collected so far are
                    // returned. Every later attribute is skipped, including "special" ones that
                    // would not need page data.
                    if (pageDataObj == null && pageAppendData == null) {
                        return out;
                    }
                    /**
                     * 可以从页面获取
                     */
                    parsePageData(pageDataObj, express, name, out,this.error);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if(e instanceof NoSuchFieldException){
                    setError(name, 2);
                }else{
                    setError(name, 3);
                }

            }

        }
        return out;
    }




    /**
     * For each global resource that has attributes, evaluates them with the parser for the event
     * kind and appends a new GRes to this.greses. The whole list is then published to the static
     * ConfigModel.GRes.greses for later events.
     */
    private void parseGSrc(boolean isClickEvent,List<ConfigModel.GRes> greses1){
        /**
         * 解析全局资源的值
         */

        if(greses1 == null || greses1.isEmpty()){
            return;
        }

        String name;
        if(greses == null){
            greses = new ArrayList<>();
        }
        Map<String,String> out;
        for(ConfigModel.GRes gres : greses1){
            name = gres.name;
            if (gres.attrs != null && gres.attrs.size() > 0) {
                if(isClickEvent){
                    // parseTraceProperties returns the event's own properties map, so for clicks
                    // each GRes built here shares that map with the event properties.
                    out = parseTraceProperties(gres.attrs);
                }else{
                    out = parsePageProperties(gres.attrs);
                }

                ConfigModel.GRes temp_gres = new ConfigModel.GRes();
                temp_gres.name = name;
                temp_gres.props = out;
                this.greses.add(temp_gres);
            }

        }

        ConfigModel.GRes.greses = this.greses;
    }

    /**
     * 解析当前页面存在的数据
     *
     * @param value              页面数据
     * @param express            匹配表达式
     * @param propName           属性名称
     * @param out                输出最终的数据
     */
    private void parsePageData(Object value, String express, String propName, Map<String, String> out, ErrorInfo errorInfo) {

        // Drops "pageData" and its separator, which is nine characters. "pageData.albumId" becomes
        // "albumId", and "pageData.append#data.album.id" becomes "append#data.album.id".
        if (express.startsWith(DATA_TYPE_PAGE)) {
            /**
             * 去掉pageData前缀
             */
            express = express.substring(9, express.length());

        }

        if (express.contains(".")) {

            boolean isAppendData = false;
            // Drops "append#data" and its dot. "append#data.album.id" becomes "album.id",
            // evaluated from pageAppendData whatever value was passed in.
            if (express.startsWith(DATA_PRE_PAGE)) {
                /**
                 * 是从appenddata中获取value，去掉前缀及其后的分隔符
                 */
                isAppendData = true;
                express = express.substring(DATA_PRE_PAGE.length() + 1, express.length());
            }

            String[] tempValue = express.split("\\.");
            if (isAppendData) {
                /**
                 * 是追加的数据
                 */
                value = pageAppendData;
            } else {
                /**
                 * 是bundle
                 */
                if(value instanceof Bundle){
                    // With a Bundle root, the first segment is a Bundle key. A single segment
                    // happens only when the expression ends with a dot, such as "key.", because
                    // split drops trailing empty parts.
                    value = ((Bundle) value).get(tempValue[0]);
                    if (tempValue.length == 1) {
                        value = checkValueType(value, tempValue[0],errorInfo);
                        out.put(propName, (String) value);
                        return;
                    } else {
                        /**
                         * 置空，避免取数
                         */
                        tempValue[0] = null;
                    }
                }
            }

            // A missing root stores nothing and records no error for this attribute.
            if (value == null) {
                return;
            }

            for (int index = 0; index < tempValue.length; index++) {
                // Skips the segment already used as the Bundle key. The walk ends at the last
                // segment or at the first null, and either way the result is stored.
                if (tempValue[index] != null) {
                    value = getPropertyValue(value, tempValue[index],errorInfo);
                    if (index == tempValue.length - 1) {
                        value = checkValueType(value, propName,errorInfo);
                        out.put(propName, (String) value);
                        break;
                    } else if (value == null) {
                        /**
                         * temp为null,中断
                         */
                        value = checkValueType(value, propName,errorInfo);
                        out.put(propName, (String) value);
                        break;
                    }
                }
            }
        } else {
            /**
             * 不是引用数据
             */
            if (value instanceof Bundle) {
                // Without a dot the expression is a single Bundle key. A missing key records code
                // 2 in addition to the code 0 from checkValueType, while a key present with a null
                // value records only code 0.
                Bundle bundle = (Bundle) value;

                value = bundle.get(express);
                String value1 = checkValueType(value, propName,errorInfo);
                if(value == null && !bundle.keySet().contains(express)){
                    setError(propName, 2);
                }
                out.put(propName, value1);
            } else {
                // A non-Bundle root is read by field name or, for a Map, by key.
                value = getPropertyValue(value, express,errorInfo);
                value = checkValueType(value, propName,errorInfo);
                out.put(propName, (String) value);
            }
        }
    }


    /**
     * 将结果转换为String,主要包含空，异常，其他类型
     *
     * @param value
     * @return
     */
    private String checkValueType(Object value, String name, ErrorInfo errorInfo) {
        // Returns null and records code 0 for a null value. If toString throws, it returns
        // "errorValue" and records code 1.
        String value1 = null;
        try{
            if (value == null) {
                setError(name, 0);
            } else {
                value1 = String.valueOf(value);
            }
        }catch(Exception e){
            setError(name, 1);
            value1= "errorValue";
        }

        return value1;

    }

    private void parseSpecialValue(String express, String name, Map<String, String> out,ErrorInfo errorInfo) {
        try{
            // Drops "special." and uses at most one key after the next dot. "special.extra.k.x"
            // reads field extra with key k, and the rest is ignored.
            express = express.substring(8, express.length());

            String keyName = null;

            if (express.contains(".")) {
                String[] specialValue = express.split("\\.");
                express = specialValue[0];
                keyName = specialValue[1];
            }

            // getDeclaredField looks only at the runtime class of specialProperty, not at its
            // superclasses. A missing field throws NoSuchFieldException, which reaches the caller
            // as error code 2.
            Field field = specialProperty.getClass().getDeclaredField(express);
            field.setAccessible(true);
            Object value =  field.get(specialProperty);

            // A null field value stores nothing but records code 0. A Map is indexed only when a
            // key was given, and otherwise the value is converted with String.valueOf.
            if (value != null) {
                if(value instanceof Map && keyName != null){
                    // map
                    value = ((Map)value).get(keyName);
                }
                String realValue = checkValueType(value, name,errorInfo);
                out.put(name, realValue);
            }else{
                checkValueType(value, name,errorInfo);
            }

        }catch(Throwable e){
            throw rethrowUnchecked(e);
        }

    }


    /**
     * 获取属性值
     *
     * @param value
     * @param expressTemp
     * @return
     */
    private Object getPropertyValue(Object value, String expressTemp,ErrorInfo errorInfo) {

        try{
            Object temp = null;

            String index = null;
            /**
             * 针对List和Array类型值取index的下标，越界时取第一个
             * 例如 ownerImage[1]
             */
            if (expressTemp.endsWith("]")) {
                /**
                 * 兼容ownerImage[1]，带有Index的情况
                 */
                index = expressTemp.substring(expressTemp.indexOf('[') + 1, expressTemp.indexOf(']'));
                expressTemp = expressTemp.substring(0, expressTemp.indexOf('['));
            }

            // For a List or array field, an out-of-range index falls back to element 0 and an
            // empty container gives null. For example, "covers[5]" on a three-element list returns
            // covers.get(0).
            if (index != null && TextUtils.isDigitsOnly(index)) {

                int index1 = Integer.valueOf(index);

                Field field = getPropertyFiled(value, expressTemp);
                field.setAccessible(true);
                Object temp_list_array = field.get(value);

                if (temp_list_array instanceof List) {
                    List<Object> list = (List<Object>) temp_list_array;

                    if (index1 >= 0 && index1 < list.size()) {
                        temp = list.get(index1);
                    } else if (list.size() > 0) {
                        /**
                         * 有错误，放第一个
                         */
                        temp = list.get(0);
                    }

                } else if (temp_list_array.getClass().isArray()) {

                    if (index1 >= 0 && index1 < Array.getLength(temp_list_array)) {
                        temp = Array.get(temp_list_array, index1);

                    } else if (Array.getLength(temp_list_array) > 0) {
                        /**
                         * 有错误，放第一个
                         */
                        temp = Array.get(temp_list_array, 0);
                    }
                }
            } else if (value instanceof Map) {
                /**
                 * 当前属性为map
                 */
                Map<String, Object> temArray = (Map) value;

                temp = temArray.get(expressTemp);

            } else {
                /**
                 * 直接获取
                 *
                 */
                Field field = getPropertyFiled(value, expressTemp);
                // Unlike the Map case, a missing field throws NoSuchFieldException, which is
                // rethrown unchecked and becomes code 2 upstream.
                if (field != null) {
                    field.setAccessible(true);

                    temp = field.get(value);
                }else{
                    throw new NoSuchFieldException();
                }
            }

            return temp;
        }catch(Throwable e){
            throw rethrowUnchecked(e);
        }


    }


    /**
     * 从当前类及其父类中获取属性，找不到时返回null
     *
     * @param object
     * @param field
     * @return
     */
    private Field getPropertyFiled(Object object, String field) {
        // Searches the object's own class first, then each superclass up to Object. Returns null
        // only when no class declares the field.
        Field field1 = null;
        try {
            field1 = object.getClass().getDeclaredField(field);

        } catch (NoSuchFieldException e) {

            Class clazz = object.getClass();

            while (clazz.getSuperclass() != null) {
                try {
                    field1 = clazz.getSuperclass()
                            .getDeclaredField(field);
                    break;
                } catch (Exception e11) {
                    clazz = clazz.getSuperclass();
                }
            }

        }
        return field1;
    }

    /**
     * 设置当前页面和上一页面
     **/
    private void checkPrePageLeftEvent(PageShowStack pageShowStack) {

        /**
         * 优先级：如果内部设置prePage，那么优先级最高，如果没有设置，取当前页面值
         * 如果当前页面名字也为null,那么需要从缓存获取上一页面
         */
         if(currPage != null){
            // A currPage set on the event wins over its own pageName.
            specialProperty.currPage = currPage;
        }else{
            specialProperty.currPage = pageName;
        }



        // Created on a page object's first show with no previous page and a count of 0. It stays
        // until removePageShowInfo is called.
        PageShowInfo pageShowInfo = pageShowInfoMap.get(pageObjStringValue);
        if (pageShowInfo == null) {
            pageShowInfo = new PageShowInfo(null, 0);
            pageShowInfoMap.put(pageObjStringValue, pageShowInfo);
        }

        // 优先级 1. 内部逻辑代码 2.之前Show的缓存 3.外部传入页面 4.栈里的上一页面

        if (prePage != null) {
            // A non-null prePage field overrides everything and returns early, leaving
            // PageShowInfo unchanged.
            specialProperty.prePage = prePage;
            prePageStr = prePage;
            return;
        }

        // A previous page cached from an earlier show wins, so a page keeps its first predecessor.
        // For example, B shown after A caches "A", and reshowing B later still reports "A".
        if (pageShowInfo.getPrePage() != null) {
            specialProperty.prePage = pageShowInfo.getPrePage();
        } else if(!TextUtils.isEmpty(externalPrePageStr)){
            // The externally supplied name is used once and cleared. Unlike the stack-top case, it
            // is not cached in PageShowInfo.
            prePageStr = specialProperty.prePage = externalPrePageStr;
            externalPrePageStr = null;
        }else if (pageShowStack != null) {
            /**
             * 如果当前不存在该页面的show缓存，则认为该页面需要添加缓存
             */
            specialProperty.prePage = pageShowStack.getPageName();
            pageShowInfo.setPrePage(specialProperty.prePage);

        }
        // Static copy of the resolved previous page, returned by getPrePageStr.
        prePageStr = specialProperty.prePage;


    }

    public static CachePageEvent getPrePageLeftEvent() {
        return null;
    }

    public static boolean prePageIsNull(){
        return false;
    }

    private static String prePageStr = null;

    /**
     * Returns the current page's name when the query is for a different page, and the stored
     * previous page when it is for the current page. For example, with "Album" current, asking for
     * "Search" gives Album's name, and asking for "Album" gives its predecessor.
     */
    public static String getPrePageStr(String pageId,String pageTitle) {
        if (currPageEvent == null || currPageEvent.getPageEvent() == null || currPageEvent.getPageEvent().pageId == null) {
            return prePageStr;
        }

        // Titled page ids contain a colon. For them, a query without a title always gets the
        // current page's name, and a titled query matches only when pageId plus pageTitle equals
        // the current id.
        if(currPageEvent.getPageEvent().pageId.contains(":")){
            if(TextUtils.isEmpty(pageTitle)){
                return currPageEvent.getPageEvent().pageName;
            }else{
                if(currPageEvent.getPageEvent().pageId.equals(pageId + pageTitle)){
                    return prePageStr;
                }
                return currPageEvent.getPageEvent().pageName;
            }
        }else{
            if(!currPageEvent.getPageEvent().pageId.equals(pageId)){
                return currPageEvent.getPageEvent().pageName;
            }
        }
        return prePageStr;
    }
    /**
     * Set from outside and consumed by the next page exposure that reaches this fallback in
     * checkPrePageLeftEvent.
     */
    private static String externalPrePageStr = null;
    public static void setExternalPrePageStr(String prePageStr){
        externalPrePageStr = prePageStr;
    }

    public static String getCurrPageStr() {
        if (currPageEvent != null) {
            // Null until the first page exposure is parsed.
            return currPageEvent.getPageEvent().pageName;
        }
        return null;
    }
    public static String getSrcModuleStr(){
        // Read-once: returns the pending module value and clears it, so a second call returns
        // null.
        if(srcModule != null){
            String value = srcModule.moduleValue;
            srcModule = null;
            return value;
        }
        return null;
    }
    public static void setSrcModuleStr(String v){
        // A null value clears the pending module. Otherwise the new module is stored under the
        // name "srcModule".
        if(v == null){
            srcModule = null;
        }else{
            srcModule = new SrcModule("srcModule",v);
        }
    }

    /**
     * 针对页面存在的情况：
     * 1. 页面1 离开页面2
     * 2. 页面1 -> 页面2 启动，但是形成栈结构，还没有exit的间隔时间，实际上页面1已经离开
     * 此时把事件时间设置为当前页面事件时间之前
     */
    private void checkAndHandleIfPageShowAheadOfLastPageExit(Event event) {
        if (currPageEvent != null && currPageEvent.getPageEvent() != null && !currPageEvent.getPageEvent().pageName.equals(event.pageName)) {
            /**
             * 当前页面事件的clientTime
             */
            event.clientTime = currPageEvent.getPageEvent().clientTime - 1;
        }
    }

    /**
     * 检测当前页面
     */
    private void checkCurrPageEvent() {
        // Priority is the event's currPage, then the cached current page, then the event's
        // pageName, then the external name. If all are null, specialProperty.currPage is left
        // unchanged.
        if(this.currPage != null){
            this.specialProperty.currPage = this.currPage;
            return;
        }
        if (currPageEvent != null) {
            /**
             * 当前页面
             */
            specialProperty.currPage = currPageEvent.getPageEvent().pageName;
        } else if(this.pageName != null){
            specialProperty.currPage = this.pageName;
        } else {
            if (externalCurrPage != null) {
                /**
                 * 初始化中，没有pageName，当前页面可以由外部传入
                 */
                specialProperty.currPage = externalCurrPage;
            }

        }
    }

    /**
     * 获取当前页面的bundle数据
     *
     * @return
     */
    private Bundle getCurrPageDataObj() {
        // Returns the event's own Bundle when set, otherwise the cached current page's Bundle.
        if (pageDataObj != null) {
            return pageDataObj;
        }
        if (currPageEvent != null) {
            return currPageEvent.getPageEvent().pageDataObj;
        }
        return null;
    }
    /**
     * 获取当前页面的追加数据
     *
     * @return
     */
    private Object getCurrPageAppendDataObj() {
        if (pageAppendData != null) {
            return pageAppendData;
        }
        if (currPageEvent != null) {
            return currPageEvent.getPageEvent().pageAppendData;
        }
        return null;
    }

    /**
     * 获取源信息模块保存起来，反复被使用
     * @param properties
     */
    private void saveSrcModule(ConfigModel.Attr attr, Map<String, String> properties){
        if(attr == null){
            return;
        }
        // Null and empty expressions are ignored, so they neither set the pending module nor add a
        // property.
        if(TextUtils.isEmpty(attr.express)){
            return;
        }
        // Becomes the pending module, which the next page exposure attaches to its pageId via
        // checkSrcModule.
        srcModule = new SrcModule(attr.name,attr.express);

        properties.put(attr.name,attr.express);
    }

    private void clearSrcModule(){
        srcModule = null;
    }

    /**
     * 一级页面存在源信息模块，表达式值为全局
     */
    private void checkSrcModule() {
        // The first exposure of a pageId with a pending module stores and consumes it. Later
        // exposures of the same pageId reuse the stored value and leave any new pending module in
        // place.
        SrcModule tmep = sSrcModuleMap.get(pageId);
        if(tmep == null || TextUtils.isEmpty(tmep.moduleValue)){
            if(srcModule != null){
                specialProperty.srcModule = srcModule.moduleValue;
                sSrcModuleMap.put(pageId, srcModule);
                srcModule = null;
            }

        }else{
            specialProperty.srcModule = tmep.moduleValue;
        }
    }

    private static Map<String, PageShowInfo> pageShowInfoMap = new HashMap<>();

    /**
     * Page object string mapped to elapsedRealtime at show. Entries are removed when the stay time
     * is computed.
     */
    private static Map<String, Long> sPageStayTimeMap = new HashMap<>();
    /**
     * 记录页面显示时的cpu时间，用于计算停留时间
     */
    private void savePageShowEventForStayTime() {
        // A second show without a departure overwrites the earlier start time.
        sPageStayTimeMap.put(pageObjStringValue, cpuTime);

    }

    private long checkPageStayTime() {
        long value = computePageStayTime(pageObjStringValue, cpuTime);
        // Stored in whole seconds as text, rounded up.
        specialProperty.pageStayTime = String.valueOf(value);
        TraceLogger.log("Event", "页面停留时间： " + pageObjStringValue + "  " + value);
        return value;
    }

    public static void removeSrcModule(String pageId){
        sSrcModuleMap.remove(pageId);
    }

    /**
     * 设置当前页面显示的次数
     */
    private void checkPageShowNum() {
        // Read after updatePageShowNum, so it reports the count including this show.
        PageShowInfo pageShowInfo = pageShowInfoMap.get(pageObjStringValue);
        if (pageShowInfo != null) {
            specialProperty.pageShowNum = "" + pageShowInfo.getShowNum();
        }
    }

    private void updatePageShowNum() {
        /**
         * 页面Show事件，没有错误信息时增加显示次数
         */
        final PageShowInfo pageShowInfo = pageShowInfoMap.get(pageObjStringValue);
        // Counts only while error is null, that is, when createErrorInfo has not been called on
        // this event.
        if (pageShowInfo != null && this.error == null) {
            pageShowInfo.addShowNum();
        }
    }

    private void letupPageShowNum() {
        PageShowInfo pageShowInfo = pageShowInfoMap.get(pageObjStringValue);
        if (pageShowInfo != null) {
            pageShowInfo.letUp();
        }
    }

    /**
     * The list is used as a stack with its top at the end.
     */
    public static PageShowStack getTopPage(){
        if (pageShowStacks != null && pageShowStacks.size() > 0){
            return pageShowStacks.get(pageShowStacks.size() - 1);
        }
        return null;
    }
    /**
     * Searches from the top of the stack down, removes and returns the newest record for the page object.
     */
    public static PageShowStack popByPageObjString(String pageObjString){
        if (pageShowStacks != null && pageShowStacks.size() > 0){
            for (int i = pageShowStacks.size() - 1; i >= 0 ; i--) {
                PageShowStack pageShowStack = pageShowStacks.get(i);
                if (pageObjString.equals(pageShowStack.pageObjStringValue)){
                    return pageShowStacks.remove(i);
                }
            }
        }
        return null;
    }
    public static PageShowStack popPageShowStack(){
        if (pageShowStacks != null && pageShowStacks.size() > 0){
            return pageShowStacks.remove(pageShowStacks.size() - 1);
        }
        return null;
    }
    public static void putPageShow(PageShowStack pageShowStack){
        if (pageShowStacks != null){
            pageShowStacks.add(pageShowStack);
        }
    }

    public static void removePageShowInfo(String pageObjStringValue)
    {
        pageShowInfoMap.remove(pageObjStringValue);
    }

    /**
     * Pops the top record. If the page has show info, prePageName becomes its cached previous page
     * and the record stays popped. Otherwise the record is renamed to prePageName and pushed back.
     */
    public static void setPrePageNameWhenFromBack(String prePageName) {
        PageShowStack pageShowStackPop = popPageShowStack();
        if (pageShowStackPop != null) {
            PageShowInfo pageShowInfo = pageShowInfoMap.get(pageShowStackPop.getPageObjStringValue());
            if (pageShowInfo != null) {
                pageShowInfo.setPrePage(prePageName);
            } else {
                pageShowStackPop.setPageName(prePageName);
                putPageShow(pageShowStackPop);
            }
        }
    }

    public long computePageStayTime(String objValue, long cpuTimeStay) {
        // remove makes this one-shot, so a second departure for the same object gets 0. For
        // example, a start of 10000 ms and a leave at 12100 ms gives ceil(2.1) = 3 seconds.
        Long startTime = sPageStayTimeMap.remove(objValue);
        if (startTime != null && startTime > 0) {
            return (long) Math.ceil((cpuTimeStay - startTime) / 1000.0);
        }
        return 0;
    }


    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getEventType() {
        return eventType;
    }

    public void setClientTime(long time) {
        this.clientTime = time;

    }

    public long getClientTime() {
        return clientTime;
    }

    public void setProperties(HashMap<String, String> properties) {
        this.properties = properties;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }


    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getCid() {
        return cid;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public HashMap<String, String> getProperties() {
        return properties;
    }

    public String getCurrPage() {
        return currPage;
    }

    public void setCurrPage(String currPage) {
        this.currPage = currPage;
    }

    private void setError(String name, int errorType) {
        // Does nothing unless createErrorInfo was called. Codes are 0 for a null value, 1 for a
        // failed conversion, 2 for a missing field or key and 3 for any other exception.
        if (this.error != null) {
            this.error.putError(name, errorType);
        }
    }

    /**
     * 不声明受检异常地抛出原异常
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased to Throwable, so the cast never fails and checked exceptions propagate
        // without a throws clause. Callers write "throw rethrowUnchecked(e)" so the compiler sees
        // that the path ends.
        throw (T) thrown;
    }

    /**
     * 当前页面停留管理器
     */
    public static class PageStayTime {
        public String pageId;
        public long startTime;

        public PageStayTime(String objId, long startTime) {
            this.pageId = objId;
            this.startTime = startTime;
        }
    }

    /**
     * Name and value pair for a source module. Only moduleValue is read by the code above.
     */
    public static class SrcModule{
        public String moduleName;
        public String moduleValue;

        public SrcModule(String moduleName,String moduleValue){
            this.moduleName = moduleName;
            this.moduleValue = moduleValue;
        }
    }

    /**
     * 页面显示栈中的记录
     */

    public static class PageShowStack {
        private String pageObjStringValue;
        private String pageName;
        /**
         * Receives the event's pageId when pushed by parsePageTraceData. It later becomes the
         * placeholder's pageId when this page turns current again.
         */
        private String pageClassName;
        private int pageState;
        /**
         * The page event's clientTime at push, reused as the cached time when this page becomes
         * current.
         */
        private long showTime;

        /**
         * With SOURCE retention this annotation exists only for compile-time checks. Its values
         * are plain ints stored in pageState.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface PageState{

            int PAGE_SHOWING = 0x1010;
            //页面不可见
            int PAGE_HIDDEN = 0x1011;
        }

        public PageShowStack(String pageObjStringValue, String pageName, String pageClassName, int pageState, long showTime) {
            this.pageObjStringValue = pageObjStringValue;
            this.pageName = pageName;
            this.pageClassName = pageClassName;
            this.pageState = pageState;
            this.showTime = showTime;
        }

        public String getPageObjStringValue() {
            return pageObjStringValue;
        }

        public void setPageObjStringValue(String pageObjStringValue) {
            this.pageObjStringValue = pageObjStringValue;
        }

        public String getPageName() {
            return pageName;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public String getPageClassName() {
            return pageClassName;
        }

        public void setPageClassName(String pageClassName) {
            this.pageClassName = pageClassName;
        }

        public int getPageState() {
            return pageState;
        }

        public void setPageState(int pageState) {
            this.pageState = pageState;
        }

        public void setShowTime(long clientTime)
        {
            this.showTime = clientTime;
        }

        public long getShowTime()
        {
            return showTime;
        }
    }

    public static class PageShowInfo {

        /**
         * 上一页面
         */
        private String prePage;
        /**
         * 当前页面显示次数
         */
        private int showNum;

        public PageShowInfo(String prePage, int showNum) {
            this.prePage = prePage;
            this.showNum = showNum;
        }

        public String getPrePage() {
            return prePage;
        }

        public void setPrePage(String prePage) {
            this.prePage = prePage;
        }

        public int getShowNum() {
            return showNum;
        }

        public void setShowNum(int showNum) {
            this.showNum = showNum;
        }

        public void addShowNum() {
            this.showNum += 1;
        }

        /**
         * Decrements the show count but never below zero.
         */
        public void letUp() {
            if (this.showNum > 0) {
                this.showNum -= 1;
            }
        }
    }

    public static class CachePageEvent {
        /**
         * Set to the page's exposure clientTime, or to the show time of the stack top that became
         * current.
         */
        private long leftTime;
        public Event pageEvent;

        public Event getPageEvent() {
            return pageEvent;
        }

        public CachePageEvent(long leftTime, Event pageEvent){
            this.leftTime = leftTime;
            this.pageEvent = pageEvent;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Used in logs. It leaves out properties and the exposed config objects.
        sb.append("eventType: ").append(eventType).append(" viewId: ").append(viewId)
                .append(" pageId: ").append(pageId).append(" pageTitle: ").append(pageTitle)
                .append(" pageName: ").append(pageName)
                .append(" seq: ").append(seq);
        return sb.toString();
    }
}
