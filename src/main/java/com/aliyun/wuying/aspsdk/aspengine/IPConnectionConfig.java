/*
 * Serializable settings with public fields, taken by IASPEngine.start(IPConnectionConfig). Ports
 * are strings, type defaults to ASP_ENGINE_CLIENT_DESKTOP, and every other field starts null or
 * false.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import java.io.Serializable;

public class IPConnectionConfig implements Serializable {

    public String uuid;
    public String id;
    public String token;
    public String host;
    public String port;
    public String udpPort;
    public boolean enableTls;
    public String caFilePath;
    public AspClientType type = AspClientType.ASP_ENGINE_CLIENT_DESKTOP;
    
}
