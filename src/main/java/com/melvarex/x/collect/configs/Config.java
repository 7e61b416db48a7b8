/*
 * Holds the collection settings as one row of table "GC". Each field is mapped to a short column
 * name and starts at the default declared here. The class is a Parcelable, so instances cross
 * process boundaries through writeToParcel and the Parcel constructor, which must read and write
 * fields in exactly the same order. copy duplicates all settings through a private all-fields
 * constructor, and describe gives a readable dump.
 */
package com.melvarex.x.collect.configs;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvarex.x.collect.entities.NetworkDelayConfig;
import com.melvarex.orm.db.Column;
import com.melvarex.orm.db.Id;
import com.melvarex.orm.db.Table;
import com.melvarex.orm.db.Transient;

@Table(name = "GC")
public class Config implements Parcelable {
    /**
     * The masks are single bits from 1 to 512 (1<<0 to 1<<9). All ten together sum to 1023, which
     * is the default of collectSignalType, so that default has every bit set. workFlag starts with
     * FLAG_1 only.
     */
    public static final int FLAG_1 = 1 << 0;
    public static final int FLAG_2 = 1 << 1;
    public static final int FLAG_4 = 1 << 2;
    public static final int FLAG_8 = 1 << 3;
    public static final int FLAG_16 = 1 << 4;
    public static final int FLAG_32 = 1 << 5;
    public static final int FLAG_64 = 1 << 6;
    public static final int FLAG_128 = 1 << 7;
    public static final int FLAG_256 = 1 << 8;
    public static final int FLAG_512 = 1 << 9;

    /**
     * Included in copy and in the parcel, so a copy or a received instance keeps the same row id.
     */
    @Id(autoIncrement = true)
    public long _id = -1;

    /**
     * 工作模式开关
     */
    @Column(name = "fw")
    public int workFlag = FLAG_1;

    /**
     * 被动采集的时候是否采集
     */
    @Column(name = "ap")
    public int passiveAllow = 1;

    /**
     * 信号阈值
     */
    @Column(name = "ts")
    public int signalThreshold = 0;

    /**
     * The defaults below hold until the fields are assigned. collectPeriodMs starts at 60000 ms
     * (one minute) and passiveCachePeriodMs at 300000 ms (five minutes).
     */
    @Column(name = "tg")
    public int gpsThreshold = 1;

    /**
     * 采集周期
     */
    @Column(name = "pc")
    public int collectPeriod = 5;

    /**
     * 应用采集周期
     */
    @Column(name = "pa")
    public int appPeriod = 30;

    /**
     * 设备采集周期
     */
    @Column(name = "pd")
    public int devicePeriod = 7;

    /**
     * 被动采集缓存时间策略
     */
    @Column(name = "pcp")
    public int passiveCachePeriod = 5;

    /**
     * 地铁模式下数据采集频率
     */
    @Column(name = "fcs")
    public int subwayCollectFrequency = 20;

    /**
     * 地铁模式下数据上传频率
     */
    @Column(name = "tcs")
    public int subwayUploadFrequency = 3;

    /**
     * 周期采集间隔，单位毫秒
     */
    @Column(name = "mpc")
    public int collectPeriodMs = 60000;

    /**
     * 被动触发采集上次被动采集后，最快本次被动采集时间，单位毫秒
     */
    @Column(name = "mpcp")
    public int passiveCachePeriodMs = 300000;

    /**
     * 分场景
     */
    @Column(name = "cs")
    public int scenceControl = 0;

    /**
     * 请求接口地址
     */
    @Column(name = "ur")
    public String requestUrl = "https://api.service.example/v3/scene/sdk-short";

    /**
     * 日志等级
     */
    @Column(name = "ll")
    public int logLevel = 5;
    /**
     * 日志存储数量
     */
    @Column(name = "nl")
    public int logNumber = 30;

    /**
     * 日志单次上报条数
     */
    @Column(name = "nul")
    public int logUploadNumber = 10;

    /**
     * 采集数据数量
     */
    @Column(name = "nc")
    public int collectNumber = 30;

    /**
     * 数据采集类型
     */
    @Column(name = "tsc")
    public int collectSignalType = 1023;

    /**
     * 网络探测下发配置
     */
    @Transient
    public NetworkDelayConfig networkDelayConfig = null;

    @Column(name = "idn")
    public long networkDelayId = -1;

    @Column(name = "diao")
    public int oaid = 0;

    /**
     * Defaults to null. Parcel.writeString and readString carry a null string through unchanged.
     */
    @Column(name = "fv")
    public String forbiddenVersion;// 禁用版本

    /**
     * Leaves every field at its declared default.
     */
    public Config() {
    }

    /**
     * Used only by copy. Its parameter order differs from the declaration order: request_url comes
     * before the subway fields and forbidden_version before collect_number. Arguments must be
     * matched by position against this list, not against the fields.
     */
    private Config(long id, int work_flag, int passive_allow, int signal_threshold, int gps_threshold,
            int collect_period, int app_period, int device_period, int passive_cache_period,
            String request_url, int log_level, int log_number, int log_upload_number,
            int subway_collect_frequency, int subway_upload_frequency, int collect_period_ms,
            int passive_cache_period_ms, int scence_control, String forbidden_version,
            int collect_number, int collect_signal_type, NetworkDelayConfig networkDelayConfig,
            long networkDelayId, int oaid) {
        this._id = id;
        this.workFlag = work_flag;
        this.passiveAllow = passive_allow;
        this.signalThreshold = signal_threshold;
        this.gpsThreshold = gps_threshold;

        this.collectPeriod = collect_period;
        this.appPeriod = app_period;
        this.devicePeriod = device_period;
        this.passiveCachePeriod = passive_cache_period;

        this.requestUrl = request_url;
        this.logLevel = log_level;
        this.logNumber = log_number;
        this.logUploadNumber = log_upload_number;

        this.subwayCollectFrequency = subway_collect_frequency;
        this.subwayUploadFrequency = subway_upload_frequency;

        this.collectPeriodMs = collect_period_ms;
        this.passiveCachePeriodMs = passive_cache_period_ms;

        this.scenceControl = scence_control;
        this.forbiddenVersion = forbidden_version;

        this.collectNumber = collect_number;
        this.collectSignalType = collect_signal_type;
        this.networkDelayConfig = networkDelayConfig;
        this.networkDelayId = networkDelayId;
        this.oaid = oaid;
    }

    /**
     * A Parcel carries no field names. If a field is added, removed or moved on one side but not
     * the other, every later read shifts and returns the wrong values.
     */
    protected Config(Parcel in) {
        _id = in.readLong();
        workFlag = in.readInt();
        passiveAllow = in.readInt();
        signalThreshold = in.readInt();
        gpsThreshold = in.readInt();
        collectPeriod = in.readInt();
        appPeriod = in.readInt();
        devicePeriod = in.readInt();
        passiveCachePeriod = in.readInt();
        subwayCollectFrequency = in.readInt();
        subwayUploadFrequency = in.readInt();
        collectPeriodMs = in.readInt();
        passiveCachePeriodMs = in.readInt();
        scenceControl = in.readInt();
        requestUrl = in.readString();
        logLevel = in.readInt();
        logNumber = in.readInt();
        logUploadNumber = in.readInt();
        forbiddenVersion = in.readString();
        collectNumber = in.readInt();
        collectSignalType = in.readInt();
        // Returns null when a null was written. Otherwise the object is rebuilt using
        // NetworkDelayConfig's class loader.
        networkDelayConfig = in.readParcelable(NetworkDelayConfig.class.getClassLoader());
        networkDelayId = in.readLong();
        oaid = in.readInt();
    }

    /**
     * All primitive and string settings are copied. networkDelayConfig is passed by reference, so
     * changes to that object are visible through both instances.
     */
    public Config copy() {
        return new Config(this._id, this.workFlag, this.passiveAllow, this.signalThreshold,
                this.gpsThreshold, this.collectPeriod, this.appPeriod, this.devicePeriod,
                this.passiveCachePeriod, this.requestUrl, this.logLevel, this.logNumber,
                this.logUploadNumber, this.subwayCollectFrequency, this.subwayUploadFrequency,
                this.collectPeriodMs, this.passiveCachePeriodMs, this.scenceControl,
                this.forbiddenVersion, this.collectNumber, this.collectSignalType,
                this.networkDelayConfig, this.networkDelayId, this.oaid);
    }

    /**
     * Simply returns copy(). Nothing shown here throws the declared CloneNotSupportedException.
     */
    public Object duplicate() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Covers every setting except _id.
     */
    public String describe() {
        return "Config{" +
                "work_flag=" + workFlag +
                ", passive_allow=" + passiveAllow +
                ", signal_threshold=" + signalThreshold +
                ", gps_threshold=" + gpsThreshold +
                ", collect_period=" + collectPeriod +
                ", app_period=" + appPeriod +
                ", device_period=" + devicePeriod +
                ", passive_cache_period=" + passiveCachePeriod +
                ", subway_collect_frequency=" + subwayCollectFrequency +
                ", subway_upload_frequency=" + subwayUploadFrequency +
                ", collect_period_ms=" + collectPeriodMs +
                ", passive_cache_period_ms=" + passiveCachePeriodMs +
                ", scence_control=" + scenceControl +
                ", request_url='" + requestUrl + '\'' +
                ", log_level=" + logLevel +
                ", log_number=" + logNumber +
                ", log_upload_number=" + logUploadNumber +
                ", forbidden_version=" + forbiddenVersion +
                ", collect_number=" + collectNumber +
                ", collect_signal_type=" + collectSignalType +
                ", network_delay_config=" + networkDelayConfig +
                ", network_delay_id=" + networkDelayId +
                ", oaid=" + oaid +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0, which reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
        dest.writeInt(workFlag);
        dest.writeInt(passiveAllow);
        dest.writeInt(signalThreshold);
        dest.writeInt(gpsThreshold);
        dest.writeInt(collectPeriod);
        dest.writeInt(appPeriod);
        dest.writeInt(devicePeriod);
        dest.writeInt(passiveCachePeriod);
        dest.writeInt(subwayCollectFrequency);
        dest.writeInt(subwayUploadFrequency);
        dest.writeInt(collectPeriodMs);
        dest.writeInt(passiveCachePeriodMs);
        dest.writeInt(scenceControl);
        dest.writeString(requestUrl);
        dest.writeInt(logLevel);
        dest.writeInt(logNumber);
        dest.writeInt(logUploadNumber);
        dest.writeString(forbiddenVersion);
        dest.writeInt(collectNumber);
        dest.writeInt(collectSignalType);
        // writeParcelable writes the object's class name and then its data, or a null marker,
        // which readParcelable in the constructor above relies on.
        dest.writeParcelable(networkDelayConfig, flags);
        dest.writeLong(networkDelayId);
        dest.writeInt(oaid);
    }

    /**
     * Parcel readers use this to rebuild a Config. newArray only allocates the array and leaves
     * every slot null.
     */
    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };

}
