/*
 * One tracking event as held for upload: its ids, client time, properties, grouped resources,
 * session, sequence number and origin. The constructor fills the core fields. bundle,
 * bundleVersion and uploadAtOnce start unset and are given later through setters.
 */
package com.ximalaya.ting.android.xmtrace.model;

import java.util.List;
import java.util.Map;

public class UploadEvent extends BaseModel {
    public static final String MANUAL_TRACE_SERVICE_ID = "manualTrace";
    public long clientTime;//埋点事件日志产生的本地时间(单位：ms),由端侧上报
    public int dataId;
    public int metaId;
    public Map<String, String> props;//平衡pvs

    public List<ConfigModel.GRes> gres;

    public long sessionId;

    public int cid;

    public long seq; //保证同一时间戳时,请求唯一

    public String serviceId; //检查问题定位用

    public boolean isManual; //是否是手动埋点

    public String bundle;   //pvs通用参数 rn包名
    public String bundleVersion;    //rn包版本

    /**
     * Because it is transient, Gson serialization leaves it out; it stays false unless
     * setUploadAtOnce is called.
     */
    public transient boolean uploadAtOnce;//上传数据是否需要立即上传，优先级大于返回提醒 //如果在dialog的情况下，直接根据页面的widgetId进行上传，不进行数据包裹


    /**
     * Parameters come in a different order from the fields: gres and seq follow sessionId, and cid
     * comes last. The bundle fields are not among them.
     */
    public UploadEvent(String serviceId, long clientTime, int dataId, int metaId,
            Map<String, String> props, boolean isManual, long sessionId
        ,List<ConfigModel.GRes> gres, long seq, int cid) {
        this.serviceId = serviceId;
        this.clientTime = clientTime;
        this.dataId = dataId;
        this.metaId = metaId;
        this.props = props;
        this.isManual = isManual;
        this.sessionId = sessionId;
        this.gres = gres;
        this.seq = seq;
        this.cid = cid;
    }


    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public void setProps(Map<String, String> props) {
        this.props = props;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public void setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    public void setMetaId(int metaId) {
        this.metaId = metaId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getDataId() {
        return dataId;
    }

    public boolean isManual() {
        return isManual;
    }

    public void setUploadAtOnce(boolean uploadAtOnce) {
        this.uploadAtOnce = uploadAtOnce;
    }

    public boolean isUploadAtOnce() {
        return uploadAtOnce;
    }
}
