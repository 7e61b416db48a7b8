/*
 * Serializable holder of connection settings, set through public fields. The constructor only
 * chooses the desktop client type, so the strings stay null and useVPC stays false until the
 * caller assigns them.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.io.Serializable;

/**
 * 连接配置信息
 */
public class ConnectionConfig implements Serializable {

    /**
     * ASP客户端类型
     */
    public AspClientType type;

    /**
     * 桌面id
     */
    public String id;

    /**
     * 实例uuid
     */
    public String uuid;

    /**
     * 用户名
     */
    public String user;

    /**
     * CA证书文件路径
     */
    public String caFilePath;

    /**
     * 连接票据
     */
    public String connectionTicket;

    /**
     * 是否用vpc通道
     */
    public boolean useVPC;

    public ConnectionConfig() {
        // 默认 桌面
        type = AspClientType.ASP_ENGINE_CLIENT_DESKTOP;
    }
}
