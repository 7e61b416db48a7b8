package com.hpplay.sdk.source.common.mpi;

/**
 * 系统内部自定义error code
 */
public class ErrorCode {
    /**
     * sdk 初始化出错码
     */
    public static final String ERROR_DESK_INIT = "120202001";

    /**
     * 操作sdk时，sdk对象为空
     */
    public static final String ERROR_DESK_INIT_NULL_CONTROL = "120202002";

}
