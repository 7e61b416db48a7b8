/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): an ad's load or show error, with the ad it concerns. */
package com.zaltelio.core.utils.error;

import com.zaltelio.proto.AdResult;

public class ErrorInfo {
    public final String code;
    public final String msg;
    public AdResult info;

    public ErrorInfo(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public ErrorInfo setInfo(AdResult info) {
        this.info = info;
        return this;
    }

    @Override
    public String toString() {
        return "ErrorInfo{code='" + code + "', msg='" + msg + "'}";
    }
}
