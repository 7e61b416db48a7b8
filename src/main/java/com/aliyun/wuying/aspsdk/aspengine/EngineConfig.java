/*
 * Static entry points for process-wide setup: the native library path is passed to ASPEngine and
 * the logger to LogUtil.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import com.aliyun.wuying.aspsdk.utils.LogUtil;

/**
 * 全局配置。
 */
public final class EngineConfig
{
    public static void setLibraryPath(final String libraryPath)
    {
        ASPEngine.setLibraryPath(libraryPath);
    }

    /**
     * 设置日志类。
     */
    public static void setLogger(final LoggerAdapter debugLogger)
    {
        LogUtil.setLogger(debugLogger);
    }
}
