/*
 * Error passed to listeners: a top-level code, message and request id, plus per-network failures.
 * It is built either from plain strings or from an internal error and its request, and toString
 * renders it as readable text.
 */
package com.lantedex.api.bean;

import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UMTErrorInfo {
    /**
     * Fields start as empty strings and an empty copy-on-write list, so values the second
     * constructor leaves unset never read as null.
     */
    private String code = "";
    private String msg = "";
    private String requestId = "";
    private List<AdnErrorInfo> adnErrorList = new CopyOnWriteArrayList<>();

    public UMTErrorInfo(String code, String msg, String requestId) {
        this.code = code;
        this.msg = msg;
        this.requestId = requestId;
    }

    /**
     * requestId keeps its empty default when no request is given. The list is replaced only when
     * the error carries one, and then this object shares that list.
     */
    public UMTErrorInfo(AdError2 adError, AdRequestBean adRequestBean) {
        code = adError.code;
        msg = adError.msg;
        if (adRequestBean != null) {
            requestId = adRequestBean.requestId;
        }
        if (adError.adnErrors != null) {
            adnErrorList = adError.adnErrors;
        }

    }

    public List<AdnErrorInfo> getAdnErrorList() {
        return adnErrorList;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        try {
            StringBuilder adnErrorBuilder = new StringBuilder();
            // Each network adds a line like "\nadnName:A adnSlotId:S adnId:7 code:C msg:M"; with
            // no networks the text ends "adnErrorList=}".
            for (AdnErrorInfo errorInfo : adnErrorList) {
                adnErrorBuilder.append("\nadnName:");
                adnErrorBuilder.append(errorInfo.getAdnName());
                adnErrorBuilder.append(" adnSlotId:");
                adnErrorBuilder.append(errorInfo.getAdnSlotId());
                adnErrorBuilder.append(" adnId:");
                adnErrorBuilder.append(errorInfo.getAdnId());
                adnErrorBuilder.append(" code:");
                adnErrorBuilder.append(errorInfo.getCode());
                adnErrorBuilder.append(" msg:");
                adnErrorBuilder.append(errorInfo.getMsg());
            }

            String adnError = adnErrorBuilder.toString();
            return "error info {" +
                    "code='" + code + '\'' +
                    ", msg='" + msg + '\'' +
                    ", requestId='" + requestId + '\'' +
                    ", adnErrorList=" + adnError +
                    '}';
        } catch (Exception e) {
            // Any failure while building the text yields an empty string instead of an exception.
            e.printStackTrace();
            return "";
        }
    }
}
