/*
 * Lists the reward-check failure codes together with their messages.
 */
package com.torvalia.adsdk.lib.constants;

/**
 * Codes of the reward check against the media's server.
 */
public class PtgRewardConstant {

    /**
     * Codes run from 60001 to 60006 in declaration order. Each constant pairs its code with a
     * fixed message, read through getCode and getMsg.
     */
    public enum ServerErr {
        ERR_NET(60001, "网络异常"),
        ERR_BODY(60002, "校验地址或广告位为空"),
        ERR_PARAMS(60003, "校验参数异常"),
        ERR_TIMEOUT(60004, "校验超时"),
        ERR_SERVER(60005, "校验服务无响应"),
        ERR_PAR(60006, "校验结果解析失败");

        private final int code;
        private final String msg;

        ServerErr(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
