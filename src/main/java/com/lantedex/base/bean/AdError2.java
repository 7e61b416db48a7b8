/*
 * Mutable error value built through a chain of constructors that all end in the two-argument one.
 * Every string field therefore starts as an empty string and adnErrors as null, and only the extra
 * arguments of the chosen constructor are filled in. toString lists every string field except
 * detail.
 */
package com.lantedex.base.bean;

import com.lantedex.api.bean.AdnErrorInfo;
import com.lantedex.constant.ErrorConstant;

import java.util.List;

/**
 * 聚合内部的错误：错误码与信息，可带上广告平台自身的错误码/信息（subCode/reason）、
 * 网络请求的状态码（netCode）和各广告平台的错误列表（adnErrors）。
 */
public class AdError2 {
    public String code = "";
    public String msg = "";
    /** 广告平台返回的错误码，上报时优先于 code */
    public String subCode = "";
    /** 广告平台返回的错误信息 */
    public String reason = "";
    public String detail = "";
    /** 网络请求失败时的状态码 */
    public String netCode = "";
    public List<AdnErrorInfo> adnErrors;

    public AdError2(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public AdError2(String code, String msg, String netCode) {
        this(code, msg);
        this.netCode = netCode;
    }

    public AdError2(String code, String msg, String subCode, String reason) {
        this(code, msg);
        this.subCode = subCode;
        this.reason = reason;
    }

    public AdError2(ErrorConstant constant) {
        // Takes the code and the message from the constant through getCodeString and getMsg.
        this(constant.getCodeString(), constant.getMsg());
    }

    public AdError2(ErrorConstant constant, String extraMsg) {
        // extraMsg is appended directly with no separator; a null extraMsg leaves the constant's
        // message as it is rather than adding the text "null". Example: "load failed" plus ":
        // timeout" gives "load failed: timeout".
        this(constant.getCodeString(), constant.getMsg() + (extraMsg == null ? "" : extraMsg));
    }

    public AdError2(ErrorConstant constant, List<AdnErrorInfo> adnErrors) {
        this(constant);
        // The list is kept by reference, not copied, so later changes made by the caller show up
        // here.
        this.adnErrors = adnErrors;
    }

    /**
     * Gives the same result as the matching constructor, under a static name for call sites.
     */
    public static AdError2 fromError(ErrorConstant constant, String extraMsg) {
        return new AdError2(constant, extraMsg);
    }

    @Override
    public String toString() {
        return "AdError{code='" + code + "', msg='" + msg + "', subCode='" + subCode
                + "', reason='" + reason + "', netCode='" + netCode + "'}";
    }
}
