package com.lantedex.utils.tracking;

/**
 * 采集器
 */
public interface Tracker {

    /**
     * 清理上报记录
     */
    void clearData();

    /**
     * 当应用程序进入后台时，调用此函数
     */
    void onBackground();
    /**
     * 当应用程序进入前台时，调用此函数
     */

    void onForeground();

    /**
     * 获取批量上传大小
     */
    int getBatchSize();

    /**
     * 是否开启采集器
     *
     * @return true:开启;false:关闭
     */
    boolean isEnabled();

    /**
     *  启动采集器
     */
    void resume();

    String getSessionId();

    long getCacheSizeLimit();
    /**
     * 设置采集器状态
     * @param enabled true:开启;false:关闭
     */
    void setEnabled(boolean enabled);

    /**
     * 设置采集器缓存大小
     * @param size 大小
     */
    void setCacheSize(long size);

    /**
     * 批量上传大小
     * */
    void setBatchSize(int batchSize);

    /**
     * Session超时时间
     * */
     void setSessionTimeout(long sessionTimeoutInSecond);

    /**
     * 暂停上报
     *
     */
    void pause();

    /**
     * 强制上报
     *
     */
    void flush();

    /**
     * 渠道
     * */
    void setChannel(String ch);

    /**
     *@Description: 设置数据持久化条数限制
     */
    void setEventLimit(int limit);

    /**
     * 设置App Key
     * @param appKey
     */
    void setAppKey(String appKey);

    // 获取事件数量
    int getEventCount();

}
