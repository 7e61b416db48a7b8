/*
 * Plain mutable data holder for a nested response: a status part (RetBean) and a body (BodyBean)
 * whose ConfigBean carries two int timing values, a log flag, a list of AddressBean entries and a
 * list of strings. It holds no logic. Each setter stores the value it receives and each getter
 * returns that same reference, lists included, so nothing is copied. Readers walk it top-down, for
 * example body, then config, then each address entry, and must null-check each level, because an
 * unset object field stays null.
 */
package com.draletro.core.datacenter.entity;

import java.util.List;

/**
 * Both parts start as null and stay null until their setters run, so getRet and getBody can return
 * null.
 */
public class CloudJsonEntity {

    /**
     * Status part, read separately from the body; nothing here ties its code value to whether body
     * is set.
     */
    private RetBean ret;
    private BodyBean body;

    public RetBean getRet() {
        return ret;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Status triple: code defaults to 0 and msg and info to null when they are never set.
     */
    public static class RetBean {

        private int code;
        private String msg;
        private String info;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Body with a nested config and a key_name string, which is kept with its underscore in both
     * the field and the accessor names.
     */
    public static class BodyBean {

        private ConfigBean config;
        private String key_name;

        public ConfigBean getConfig() {
            return config;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        public String getKey_name() {
            return key_name;
        }

        public void setKey_name(String key_name) {
            this.key_name = key_name;
        }

        /**
         * Config block: the int times default to 0 and the flag to false; the code states no unit
         * for either time.
         */
        public static class ConfigBean {

            private int maxDecodeBlockTime;
            private int exchangeResourceTime;
            private boolean logOpen;
            /**
             * Both lists are null unless set, and a set list is kept as the caller's own instance,
             * so later changes by the caller show up here.
             */
            private List<AddressBean> address;
            private List<String> decoderBlockList;

            public int getMaxDecodeBlockTime() {
                return maxDecodeBlockTime;
            }

            public void setMaxDecodeBlockTime(int maxDecodeBlockTime) {
                this.maxDecodeBlockTime = maxDecodeBlockTime;
            }

            public int getExchangeResourceTime() {
                return exchangeResourceTime;
            }

            public void setExchangeResourceTime(int exchangeResourceTime) {
                this.exchangeResourceTime = exchangeResourceTime;
            }

            public boolean isLogOpen() {
                return logOpen;
            }

            public void setLogOpen(boolean logOpen) {
                this.logOpen = logOpen;
            }

            /**
             * Returns the stored list itself, so callers that add or remove entries change this
             * config directly.
             */
            public List<AddressBean> getAddress() {
                return address;
            }

            public void setAddress(List<AddressBean> address) {
                this.address = address;
            }

            public List<String> getDecoderBlockList() {
                return decoderBlockList;
            }

            public void setDecoderBlockList(List<String> decoderBlockList) {
                this.decoderBlockList = decoderBlockList;
            }

            /**
             * One address entry holding ids, an access key and secret, several URL strings, an int
             * expiry value and two flags.
             */
            public static class AddressBean {

                private String bizId;
                private String appId;
                private String accessKey;
                private String accessSecret;
                private String authUrl;
                /**
                 * Plain int with a default of 0 when unset; no unit is given in this class.
                 */
                private int unionDnsExpired;
                /**
                 * Both flags default to false; their accessors are named isIsAuth/setIsAuth and
                 * isIsUnion/setIsUnion.
                 */
                private boolean isAuth;
                private boolean isUnion;
                /**
                 * The three URL fields keep underscores in their names and in their getter and
                 * setter names.
                 */
                private String union_url;
                private String log_url;
                private String water_url;

                public String getBizId() {
                    return bizId;
                }

                public void setBizId(String bizId) {
                    this.bizId = bizId;
                }

                public String getAppId() {
                    return appId;
                }

                public void setAppId(String appId) {
                    this.appId = appId;
                }

                public String getAccessKey() {
                    return accessKey;
                }

                public void setAccessKey(String accessKey) {
                    this.accessKey = accessKey;
                }

                public String getAccessSecret() {
                    return accessSecret;
                }

                public void setAccessSecret(String accessSecret) {
                    this.accessSecret = accessSecret;
                }

                public String getAuthUrl() {
                    return authUrl;
                }

                public void setAuthUrl(String authUrl) {
                    this.authUrl = authUrl;
                }

                public int getUnionDnsExpired() {
                    return unionDnsExpired;
                }

                public void setUnionDnsExpired(int unionDnsExpired) {
                    this.unionDnsExpired = unionDnsExpired;
                }

                public boolean isIsAuth() {
                    return isAuth;
                }

                public void setIsAuth(boolean isAuth) {
                    this.isAuth = isAuth;
                }

                public boolean isIsUnion() {
                    return isUnion;
                }

                public void setIsUnion(boolean isUnion) {
                    this.isUnion = isUnion;
                }

                public String getUnion_url() {
                    return union_url;
                }

                public void setUnion_url(String union_url) {
                    this.union_url = union_url;
                }

                public String getLog_url() {
                    return log_url;
                }

                public void setLog_url(String log_url) {
                    this.log_url = log_url;
                }

                public String getWater_url() {
                    return water_url;
                }

                public void setWater_url(String water_url) {
                    this.water_url = water_url;
                }
            }
        }
    }
}
