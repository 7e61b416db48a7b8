/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): a load or show error. */
package com.zaltelio.core.api;

public class UMNError {
    public final String code;
    public final String desc;
    /** The same message, under the name the reward video helper reads. */
    public final String msg;

    public UMNError(String code, String desc) {
        this.code = code;
        this.desc = desc;
        this.msg = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "UMNError{code='" + code + "', desc='" + desc + "'}";
    }
}
