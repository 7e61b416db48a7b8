/*
 * Plain data holder that pairs a RetBean status (an int code, a message and a request id) with a
 * TokenInfoBean that carries a token, an expiry and two user id strings. Each accessor reads or
 * writes a single field with no checks. Either part may be null, and every token field is kept as
 * an unparsed String.
 */
package com.draletro.core.datacenter.entity;

public class UserInfoNew {

    /**
     * expire_time is stored as text; nothing here turns it into a time value or compares it with
     * the clock.
     */
    public static class TokenInfoBean {

        private String app_userid;
        private String expire_time;
        private String token;
        private String userid;

        public String getApp_userid() {
            return this.app_userid;
        }

        public String getExpire_time() {
            return this.expire_time;
        }

        public String getToken() {
            return this.token;
        }

        public String getUserid() {
            return this.userid;
        }

        public void setApp_userid(String app_userid) {
            this.app_userid = app_userid;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

    /**
     * Same shape as UnionQueueInfo.Ret but a distinct type, so an instance of one cannot be passed
     * where the other is expected.
     */
    public static class RetBean {

        private int code;
        private String msg;
        private String request_id;

        public int getCode() {
            return this.code;
        }

        public String getMsg() {
            return this.msg;
        }

        public String getRequest_id() {
            return this.request_id;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }
    }

    /**
     * Both start null and stay so until the matching setter is called.
     */
    private RetBean ret;
    private TokenInfoBean token_info;

    public RetBean getRet() {
        return this.ret;
    }

    public TokenInfoBean getToken_info() {
        return this.token_info;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }

    public void setToken_info(TokenInfoBean token_info) {
        this.token_info = token_info;
    }
}
