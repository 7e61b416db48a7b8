package com.melvarex.collect.core;

/**
 * The result arrives as an int code, despite the name isValidation.
 */
public interface ValidationCallback {
    /**
     * @param isValidation 结果码
     * @param errorMsg  错误信息
     */
    void onResult(int isValidation, String errorMsg);
}
