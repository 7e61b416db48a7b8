/*
 * Holds a configuration response as plain mutable objects: a top-level pair of a body and a ret
 * part. The body carries a few scalar int and String settings plus lists of nested entries, and
 * several of those entry types carry an accessKey string. No type here parses, validates, copies
 * or defaults anything. Each setter stores its argument as given and each getter returns the
 * stored field, so whatever fills these objects decides every value a reader sees. Reference
 * fields stay null and numeric fields stay zero until a setter or direct field write changes them.
 */
package com.draletro.core.cloudconfigcenter.entity;

import java.util.List;

/**
 * Root holder with no constructor logic. Both body and ret start null, so a caller must check
 * getBody() and getRet() before chaining into them.
 */
public class CloudJsonEntity {

    /**
     * Set only through setBody; nothing here creates a BodyBean on its own.
     */
    private BodyBean body;
    private RetBean ret;

    public BodyBean getBody() {
        return body;
    }

    public RetBean getRet() {
        return ret;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }

    /**
     * Body of the response. Every int setting defaults to 0 and every list or nested object to
     * null until set, so an absent entry reads as 0 or null and never as an empty list.
     */
    public static class BodyBean {

        /**
         * Like exchangeStreamExpire, factor, uuidRules, acesskeyRules, networkQuality,
         * reconnectConfig and gamePadEffectDeviceList, this value is left out of toString.
         * Inspecting a printed BodyBean will not show it.
         */
        private int catonTimeMs;

        private int exchangeResourceTime;
        private int exchangeStreamExpire;
        private int maxDecodeBlockTime;
        /**
         * Each list setter below keeps the caller's list object itself rather than a copy. Later
         * changes to that list show through the getter, and changes made through the getter reach
         * the caller's list.
         */
        private List<AcesskeyRulesBean> acesskeyRules;
        private List<AddressBean> address;
        private List<CompatibaleKeyboardCmdBean> compatibaleKeyboardCmd;
        /**
         * A plain list of strings with no ordering or duplicate rule applied here; a repeated
         * entry stays repeated.
         */
        private List<String> decoderBlockList;
        private List<QosReportConfigBean> qosReportConfig;

        private List<ReconnectConfigBean> reconnectConfig;

        private List<NetworkQualityBean> networkQuality;

        /**
         * A single nested object rather than a list, unlike the other rule holders in this body.
         */
        private UuidRulesBean uuidRules;
        private int factor;

        /**
         * The underscore is kept in the accessor names getKey_name and setKey_name, so under
         * JavaBeans naming the property is key_name as well.
         */
        private String key_name;

        private List<String> gamePadEffectDeviceList;

        public List<AcesskeyRulesBean> getAcesskeyRules() {
            return acesskeyRules;
        }

        public List<AddressBean> getAddress() {
            return address;
        }

        public int getCatonTimeMs() {
            return catonTimeMs;
        }

        public List<CompatibaleKeyboardCmdBean> getCompatibaleKeyboardCmd() {
            return compatibaleKeyboardCmd;
        }

        public List<String> getDecoderBlockList() {
            return decoderBlockList;
        }

        public int getExchangeResourceTime() {
            return exchangeResourceTime;
        }

        public int getExchangeStreamExpire() {
            return exchangeStreamExpire;
        }

        public int getFactor() {
            return factor;
        }

        public List<String> getGamePadEffectDeviceList() {
            return gamePadEffectDeviceList;
        }

        public String getKey_name() {
            return key_name;
        }

        public int getMaxDecodeBlockTime() {
            return maxDecodeBlockTime;
        }

        public List<NetworkQualityBean> getNetworkQuality() {
            return networkQuality;
        }

        public List<QosReportConfigBean> getQosReportConfig() {
            return qosReportConfig;
        }

        public List<ReconnectConfigBean> getReconnectConfig() {
            return reconnectConfig;
        }

        public UuidRulesBean getUuidRules() {
            return uuidRules;
        }

        /**
         * Stores the reference as passed, including null; no per-entry check runs on the rules it
         * contains.
         */
        public void setAcesskeyRules(List<AcesskeyRulesBean> acesskeyRules) {
            this.acesskeyRules = acesskeyRules;
        }

        public void setAddress(List<AddressBean> address) {
            this.address = address;
        }

        public void setCatonTimeMs(int catonTimeMs) {
            this.catonTimeMs = catonTimeMs;
        }

        public void setCompatibaleKeyboardCmd(List<CompatibaleKeyboardCmdBean> compatibaleKeyboardCmd) {
            this.compatibaleKeyboardCmd = compatibaleKeyboardCmd;
        }

        public void setDecoderBlockList(List<String> decoderBlockList) {
            this.decoderBlockList = decoderBlockList;
        }

        public void setExchangeResourceTime(int exchangeResourceTime) {
            this.exchangeResourceTime = exchangeResourceTime;
        }

        public void setExchangeStreamExpire(int exchangeStreamExpire) {
            this.exchangeStreamExpire = exchangeStreamExpire;
        }

        public void setFactor(int factor) {
            this.factor = factor;
        }

        public void setGamePadEffectDeviceList(List<String> gamePadEffectDeviceList) {
            this.gamePadEffectDeviceList = gamePadEffectDeviceList;
        }

        public void setKey_name(String key_name) {
            this.key_name = key_name;
        }

        public void setMaxDecodeBlockTime(int maxDecodeBlockTime) {
            this.maxDecodeBlockTime = maxDecodeBlockTime;
        }

        public void setNetworkQuality(List<NetworkQualityBean> networkQuality) {
            this.networkQuality = networkQuality;
        }

        public void setQosReportConfig(List<QosReportConfigBean> qosReportConfig) {
            this.qosReportConfig = qosReportConfig;
        }

        public void setReconnectConfig(List<ReconnectConfigBean> reconnectConfig) {
            this.reconnectConfig = reconnectConfig;
        }

        public void setUuidRules(UuidRulesBean uuidRules) {
            this.uuidRules = uuidRules;
        }




        /**
         * Prints only exchangeResourceTime, key_name, maxDecodeBlockTime, address,
         * compatibaleKeyboardCmd, decoderBlockList and qosReportConfig. List elements print
         * through their own toString. CompatibaleKeyboardCmdBean and QosReportConfigBean do not
         * override it, so their entries appear as class name and hash code. A null list prints as
         * the text null.
         */
        @Override
        public String toString() {
            return "BodyBean{" +
                    "exchangeResourceTime=" + exchangeResourceTime +
                    ", key_name='" + key_name + '\'' +
                    ", maxDecodeBlockTime=" + maxDecodeBlockTime +
                    ", address=" + address +
                    ", compatibaleKeyboardCmd=" + compatibaleKeyboardCmd +
                    ", decoderBlockList=" + decoderBlockList +
                    ", qosReportConfig=" + qosReportConfig +
                    '}';
        }

        /**
         * Eleven numbered double parameters plus a uuid string. The fields are primitive double
         * while the accessors use boxed Double, which sets the null rules described on the getters
         * and setters below.
         */
        public static class UuidRulesBean {
            /**
             * Primitive, so an unset parameter reads as 0.0 and can never be null.
             */
            private double params1;
            private double params2;
            private double params3;
            private double params4;
            private double params5;
            private double params6;
            private double params7;
            private double params8;
            private double params9;
            private double params10;
            private double params11;
            private String uuid;

            /**
             * Autoboxes the stored double on each call, so it never returns null. An unset
             * parameter comes back as 0.0, not as an absent value.
             */
            public Double getParams1() {
                return params1;
            }

            public Double getParams10() {
                return params10;
            }

            public Double getParams11() {
                return params11;
            }

            public Double getParams2() {
                return params2;
            }

            public Double getParams3() {
                return params3;
            }

            public Double getParams4() {
                return params4;
            }

            public Double getParams5() {
                return params5;
            }

            public Double getParams6() {
                return params6;
            }

            public Double getParams7() {
                return params7;
            }

            public Double getParams8() {
                return params8;
            }

            public Double getParams9() {
                return params9;
            }

            public String getUuid() {
                return uuid;
            }

            /**
             * Unboxes its argument into the primitive field. Passing a null Double throws
             * NullPointerException here instead of storing null; for example setParams1(null)
             * fails before the field changes.
             */
            public void setParams1(Double params1) {
                this.params1 = params1;
            }

            public void setParams10(Double params10) {
                this.params10 = params10;
            }

            public void setParams11(Double params11) {
                this.params11 = params11;
            }

            public void setParams2(Double params2) {
                this.params2 = params2;
            }

            public void setParams3(Double params3) {
                this.params3 = params3;
            }

            public void setParams4(Double params4) {
                this.params4 = params4;
            }

            public void setParams5(Double params5) {
                this.params5 = params5;
            }

            public void setParams6(Double params6) {
                this.params6 = params6;
            }

            public void setParams7(Double params7) {
                this.params7 = params7;
            }

            public void setParams8(Double params8) {
                this.params8 = params8;
            }

            public void setParams9(Double params9) {
                this.params9 = params9;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            /**
             * Unlike AcesskeyRulesBean, this prints all eleven parameters and the uuid. A null
             * uuid appears as 'null' in quotes.
             */
            @Override
            public String toString() {
                return "UuidRulesBean{" +
                        "params1=" + params1 +
                        ", params2=" + params2 +
                        ", params3=" + params3 +
                        ", params4=" + params4 +
                        ", params5=" + params5 +
                        ", params6=" + params6 +
                        ", params7=" + params7 +
                        ", params8=" + params8 +
                        ", params9=" + params9 +
                        ", params10=" + params10 +
                        ", params11=" + params11 +
                        ", uuid='" + uuid + '\'' +
                        '}';
            }
        }

        /**
         * One network-quality entry. It pairs an accessKey and three int values with a nested
         * WeakNetCondition that stays null unless set.
         */
        public static class NetworkQualityBean {

            private WeakNetCondition condition;
            /**
             * The int fields default to 0 and are stored without any range check, so a negative
             * value is kept as given.
             */
            private int intervalTime;
            private int lossRate;
            private int rtt;
            private String accessKey;

            public String getAccessKey() {
                return accessKey;
            }

            public WeakNetCondition getCondition() {
                return condition;
            }

            public int getIntervalTime() {
                return intervalTime;
            }

            public int getLossRate() {
                return lossRate;
            }

            public int getRtt() {
                return rtt;
            }

            public void setAccessKey(String accessKey) {
                this.accessKey = accessKey;
            }

            public void setCondition(WeakNetCondition condition) {
                this.condition = condition;
            }

            public void setIntervalTime(int intervalTime) {
                this.intervalTime = intervalTime;
            }

            public void setLossRate(int lossRate) {
                this.lossRate = lossRate;
            }

            public void setRtt(int rtt) {
                this.rtt = rtt;
            }

            /**
             * Leaves out condition. The nested WeakNetCondition values therefore never appear in
             * this output, even though that class has its own toString.
             */
            @Override
            public String toString() {
                return "NetworkQualityBean{" +
                        "accessKey='" + accessKey + '\'' +
                        ", intervalTime=" + intervalTime +
                        ", lossRate=" + lossRate +
                        ", rtt=" + rtt +
                        '}';
            }
        }

        /**
         * Condition settings whose field names keep leading capitals (Enable, MinFps, RTTMax,
         * RTTDurationMs). The accessors use the usual bean casing, so code that goes by field name
         * and code that goes by accessor see different spellings.
         */
        public static class WeakNetCondition {

            /**
             * Primitive boolean, so an unset condition reads as disabled (false) rather than
             * unknown.
             */
            private boolean Enable;
            private int MinFps;
            private int fpsDurationMs;

            private int RTTMax;
            private int RTTDurationMs;

            private String rule;
            private int durationMs;
            private int frequency;

            public int getDurationMs() {
                return durationMs;
            }

            public int getFpsDurationMs() {
                return fpsDurationMs;
            }

            public int getFrequency() {
                return frequency;
            }

            public int getMinFps() {
                return MinFps;
            }

            public int getRTTDurationMs() {
                return RTTDurationMs;
            }

            public int getRTTMax() {
                return RTTMax;
            }

            public String getRule() {
                return rule;
            }

            /**
             * The JavaBeans property name derived from this getter is enable, lowercase, although
             * the field itself is named Enable.
             */
            public boolean isEnable() {
                return Enable;
            }

            public void setDurationMs(int durationMs) {
                this.durationMs = durationMs;
            }

            /**
             * The parameter shares the field's name, so the this. prefix is what makes the
             * assignment reach the field; without it the parameter would only be assigned to
             * itself.
             */
            public void setEnable(boolean Enable) {
                this.Enable = Enable;
            }

            public void setFpsDurationMs(int fpsDurationMs) {
                this.fpsDurationMs = fpsDurationMs;
            }

            public void setFrequency(int frequency) {
                this.frequency = frequency;
            }

            public void setMinFps(int MinFps) {
                this.MinFps = MinFps;
            }

            public void setRTTDurationMs(int RTTDurationMs) {
                this.RTTDurationMs = RTTDurationMs;
            }

            public void setRTTMax(int RTTMax) {
                this.RTTMax = RTTMax;
            }

            public void setRule(String rule) {
                this.rule = rule;
            }

            /**
             * Prints all eight fields, labelled with the field names exactly as declared, capitals
             * included. A null rule prints as 'null' in quotes.
             */
            @Override
            public String toString() {
                return "WeakNetCondition{" +
                        "Enable=" + Enable +
                        ", MinFps=" + MinFps +
                        ", fpsDurationMs=" + fpsDurationMs +
                        ", RTTMax=" + RTTMax +
                        ", RTTDurationMs=" + RTTDurationMs +
                        ", rule='" + rule + '\'' +
                        ", durationMs=" + durationMs +
                        ", frequency=" + frequency +
                        '}';
            }
        }

        /**
         * Pairs an accessKey with an int reconnectTimeout. The timeout defaults to 0 when unset,
         * and nothing here rejects zero or negative values.
         */
        public static class ReconnectConfigBean {
            private String accessKey;
            private int reconnectTimeout;

            public String getAccessKey() {
                return accessKey;
            }

            public int getReconnectTimeout() {
                return reconnectTimeout;
            }

            public void setAccessKey(String accessKey) {
                this.accessKey = accessKey;
            }

            public void setReconnectTimeout(int reconnectTimeout) {
                this.reconnectTimeout = reconnectTimeout;
            }

            @Override
            public String toString() {
                return "ReconnectConfigBean{" +
                        "accessKey='" + accessKey + '\'' +
                        ", reconnectTimeout=" + reconnectTimeout +
                        '}';
            }
        }

        /**
         * Same layout as UuidRulesBean, with an accessKey in place of uuid. It follows the same
         * primitive-field, boxed-accessor rules, so getters never return null and setters reject
         * null by throwing.
         */
        public static class AcesskeyRulesBean {
            private double params1;
            private double params2;
            private double params3;
            private double params4;
            private double params5;
            private double params6;
            private double params7;
            private double params8;
            private double params9;
            private double params10;
            private double params11;
            /**
             * Left null until setAccessKey runs; no comparison or lookup on it happens in this
             * class.
             */
            private String accessKey;

            public String getAccessKey() {
                return accessKey;
            }

            /**
             * Boxes the stored primitive, so an unset parameter is returned as 0.0 and never as
             * null.
             */
            public Double getParams1() {
                return params1;
            }

            public Double getParams10() {
                return params10;
            }

            public Double getParams11() {
                return params11;
            }

            public Double getParams2() {
                return params2;
            }

            public Double getParams3() {
                return params3;
            }

            public Double getParams4() {
                return params4;
            }

            public Double getParams5() {
                return params5;
            }

            public Double getParams6() {
                return params6;
            }

            public Double getParams7() {
                return params7;
            }

            public Double getParams8() {
                return params8;
            }

            public Double getParams9() {
                return params9;
            }

            public void setAccessKey(String accessKey) {
                this.accessKey = accessKey;
            }

            /**
             * Unboxing the argument means setParams1(null) throws NullPointerException, and the
             * field keeps its previous value.
             */
            public void setParams1(Double params1) {
                this.params1 = params1;
            }

            public void setParams10(Double params10) {
                this.params10 = params10;
            }

            public void setParams11(Double params11) {
                this.params11 = params11;
            }

            public void setParams2(Double params2) {
                this.params2 = params2;
            }

            public void setParams3(Double params3) {
                this.params3 = params3;
            }

            public void setParams4(Double params4) {
                this.params4 = params4;
            }

            public void setParams5(Double params5) {
                this.params5 = params5;
            }

            public void setParams6(Double params6) {
                this.params6 = params6;
            }

            public void setParams7(Double params7) {
                this.params7 = params7;
            }

            public void setParams8(Double params8) {
                this.params8 = params8;
            }

            public void setParams9(Double params9) {
                this.params9 = params9;
            }

            /**
             * Prints accessKey and params1 through params6 only. Values stored in params7 through
             * params11 do not appear in this output.
             */
            @Override
            public String toString() {
                return "AcesskeyRulesBean{" +
                        "accessKey='" + accessKey + '\'' +
                        ", params1=" + params1 +
                        ", params2=" + params2 +
                        ", params3=" + params3 +
                        ", params4=" + params4 +
                        ", params5=" + params5 +
                        ", params6=" + params6 +
                        '}';
            }
        }

        /**
         * Groups a deviceInfo string with a list of old/new command pairs. There is no toString
         * override, so printing it, or printing a BodyBean that holds it, shows only class name
         * and hash code.
         */
        public static class CompatibaleKeyboardCmdBean {

            private String deviceInfo;
            /**
             * Null until set; an empty list and a null list are different states that callers need
             * to tell apart.
             */
            private List<KeyboardCmdsBean> keyboardCmds;

            public String getDeviceInfo() {
                return deviceInfo;
            }

            public List<KeyboardCmdsBean> getKeyboardCmds() {
                return keyboardCmds;
            }

            public void setDeviceInfo(String deviceInfo) {
                this.deviceInfo = deviceInfo;
            }

            public void setKeyboardCmds(List<KeyboardCmdsBean> keyboardCmds) {
                this.keyboardCmds = keyboardCmds;
            }

            /**
             * One pair of int commands. Both default to 0, and nothing checks that they differ or
             * that the same oldcmd does not appear twice in a list.
             */
            public static class KeyboardCmdsBean {

                private int newcmd;
                private int oldcmd;

                public int getNewcmd() {
                    return newcmd;
                }

                public int getOldcmd() {
                    return oldcmd;
                }

                public void setNewcmd(int newcmd) {
                    this.newcmd = newcmd;
                }

                public void setOldcmd(int oldcmd) {
                    this.oldcmd = oldcmd;
                }
            }
        }

        /**
         * Address entry combining strings, flags, two ints and a list of spare addresses. All
         * strings and the list start null, the flags start false and the ints start 0.
         */
        public static class AddressBean {
            private String accessKey;
            private String accessSecret;
            private String bizId;
            private String appId;
            /**
             * The accessors for this field are isIsUnion and setIsUnion, so under JavaBeans naming
             * the property is isUnion, matching the field name.
             */
            private boolean isUnion;
            private String log_url;
            private String union_url;
            private String water_url;
            /**
             * The accessors here are isAuth and setAuth, so the JavaBeans property is auth while
             * the field is isAuth. This differs from isUnion, whose property keeps the is prefix.
             */
            private boolean isAuth;
            private boolean needSdkRotate;
            private String authUrl;

            /**
             * Primitive ints, so an unset value reads as 0 and cannot be told apart from an
             * explicit 0.
             */
            private int unionDnsExpired;
            private int authVer;

            /**
             * The only field that toString leaves out; its contents are kept and returned by
             * reference.
             */
            private List<String> union_spare_address;

            public String getAccessKey() {
                return accessKey;
            }

            public String getAccessSecret() {
                return accessSecret;
            }

            public String getAppId() {
                return appId;
            }

            public String getAuthUrl() {
                return authUrl;
            }

            public int getAuthVer() {
                return authVer;
            }

            public String getBizId() {
                return bizId;
            }

            public String getLog_url() {
                return log_url;
            }

            public int getUnionDnsExpired() {
                return unionDnsExpired;
            }

            public List<String> getUnion_spare_address() {
                return union_spare_address;
            }

            public String getUnion_url() {
                return union_url;
            }

            public String getWater_url() {
                return water_url;
            }

            public boolean isAuth() {
                return isAuth;
            }

            public boolean isIsUnion() {
                return isUnion;
            }

            public boolean isNeedSdkRotate() {
                return needSdkRotate;
            }

            public void setAccessKey(String accessKey) {
                this.accessKey = accessKey;
            }

            public void setAccessSecret(String accessSecret) {
                this.accessSecret = accessSecret;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            /**
             * The parameter is named auth, not isAuth, so the field can be assigned without a
             * this. prefix.
             */
            public void setAuth(boolean auth) {
                isAuth = auth;
            }

            public void setAuthUrl(String authUrl) {
                this.authUrl = authUrl;
            }

            public void setAuthVer(int authVer) {
                this.authVer = authVer;
            }

            public void setBizId(String bizId) {
                this.bizId = bizId;
            }

            public void setIsUnion(boolean isUnion) {
                this.isUnion = isUnion;
            }

            public void setLog_url(String log_url) {
                this.log_url = log_url;
            }

            public void setNeedSdkRotate(boolean needSdkRotate) {
                this.needSdkRotate = needSdkRotate;
            }

            public void setUnionDnsExpired(int unionDnsExpired) {
                this.unionDnsExpired = unionDnsExpired;
            }

            public void setUnion_spare_address(List<String> union_spare_address) {
                this.union_spare_address = union_spare_address;
            }

            public void setUnion_url(String union_url) {
                this.union_url = union_url;
            }

            public void setWater_url(String water_url) {
                this.water_url = water_url;
            }

            /**
             * Prints every field except union_spare_address, with string fields quoted and
             * booleans and ints printed bare. A null string prints as 'null' in quotes.
             */
            @Override
            public String toString() {
                return "AddressBean{" +
                        "accessKey='" + accessKey + '\'' +
                        ", accessSecret='" + accessSecret + '\'' +
                        ", appId='" + appId + '\'' +
                        ", bizId='" + bizId + '\'' +
                        ", isUnion=" + isUnion +
                        ", log_url='" + log_url + '\'' +
                        ", union_url='" + union_url + '\'' +
                        ", water_url='" + water_url + '\'' +
                        ", isAuth=" + isAuth +
                        ", needSdkRotate=" + needSdkRotate +
                        ", authUrl='" + authUrl + '\'' +
                        ", unionDnsExpired=" + unionDnsExpired +
                        ", authVer=" + authVer +
                        '}';
            }
        }

        /**
         * Report settings whose fields are public, so code can write them directly and skip the
         * setters; the setters add no checks either way. No toString override exists, so a printed
         * instance shows class name and hash code.
         */
        public static class QosReportConfigBean {

            public String accessKey;
            public boolean detailReportEnable;
            public String detailReportUrl;
            /**
             * The two Ms bounds are long while uuidStart and uuidEnd are int. Nothing here checks
             * that startMs is at most endMs, or that uuidStart is at most uuidEnd.
             */
            public long endMs;
            public int period;
            public boolean periodReportEnable;
            public String periodReportUrl;
            /**
             * Stored as any int; no range is enforced, so values outside 0 to 100 are kept as
             * given.
             */
            public int rttMaxPercent;
            public long startMs;
            public int uuidEnd;
            public int uuidStart;
            /**
             * Lists of boxed Integer that may hold null elements. Unboxing such an element into an
             * int throws NullPointerException at the reader.
             */
            public List<Integer> lagLevel;
            public List<Integer> uuidLists;
            public String getAccessKey() {
                return accessKey;
            }

            public String getDetailReportUrl() {
                return detailReportUrl;
            }

            public long getEndMs() {
                return endMs;
            }

            public List<Integer> getLagLevel() {
                return lagLevel;
            }

            public int getPeriod() {
                return period;
            }

            public String getPeriodReportUrl() {
                return periodReportUrl;
            }

            public int getRttMaxPercent() {
                return rttMaxPercent;
            }

            public long getStartMs() {
                return startMs;
            }

            public int getUuidEnd() {
                return uuidEnd;
            }

            public List<Integer> getUuidLists() {
                return uuidLists;
            }

            public int getUuidStart() {
                return uuidStart;
            }

            public boolean isDetailReportEnable() {
                return detailReportEnable;
            }

            public boolean isPeriodReportEnable() {
                return periodReportEnable;
            }

            public void setAccessKey(String accessKey) {
                this.accessKey = accessKey;
            }

            public void setDetailReportEnable(boolean detailReportEnable) {
                this.detailReportEnable = detailReportEnable;
            }

            public void setDetailReportUrl(String detailReportUrl) {
                this.detailReportUrl = detailReportUrl;
            }

            public void setEndMs(long endMs) {
                this.endMs = endMs;
            }

            public void setLagLevel(List<Integer> lagLevel) {
                this.lagLevel = lagLevel;
            }

            public void setPeriod(int period) {
                this.period = period;
            }

            public void setPeriodReportEnable(boolean periodReportEnable) {
                this.periodReportEnable = periodReportEnable;
            }

            public void setPeriodReportUrl(String periodReportUrl) {
                this.periodReportUrl = periodReportUrl;
            }

            public void setRttMaxPercent(int rttMaxPercent) {
                this.rttMaxPercent = rttMaxPercent;
            }

            public void setStartMs(long startMs) {
                this.startMs = startMs;
            }

            public void setUuidEnd(int uuidEnd) {
                this.uuidEnd = uuidEnd;
            }

            public void setUuidLists(List<Integer> uuidLists) {
                this.uuidLists = uuidLists;
            }

            /**
             * Like every setter in this class, it only assigns the public field, so a direct write
             * to uuidStart has the same effect.
             */
            public void setUuidStart(int uuidStart) {
                this.uuidStart = uuidStart;
            }
        }
    }

    /**
     * Result part of the response with an int code and two strings. code reads as 0 until set,
     * info and msg stay null, and there is no toString override.
     */
    public static class RetBean {

        /**
         * Primitive, so a response whose code was never set cannot be told apart from one whose
         * code was set to 0.
         */
        private int code;
        private String info;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
