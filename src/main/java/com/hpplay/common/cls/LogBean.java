/*
 * Holds one log record's identity fields, message and numeric level, plus a derived level name and
 * an offset-adjusted timestamp; ApiCLSLog turns each field into a key/value pair for upload.
 */
package com.hpplay.common.cls;

import java.util.HashMap;

public class LogBean {

    public String appId;
    public String apptype;
    public String uid;
    public String uuid;
    public String version;
    public String traceid;
    public String module;
    public String log;
    public int level;
    public long stamp;
    public String levelDes;
    public HashMap<String, String> paramsMap = null;

    public LogBean(long diffStamp, String appId, String apptype, String uid, String uuid, String version, String traceid, String module, String log, int level, HashMap<String, String> paramsMap) {
        this.appId = appId;
        this.apptype = apptype;
        this.uid = uid;
        this.uuid = uuid;
        this.version = version;
        this.traceid = traceid;
        this.module = module;
        this.log = log;
        this.level = level;
        // Level codes map as 2 DEBUG, 1 WARN, 5 ERROR, 6 FATAL; any other value, such as 0, 3 or
        // 4, becomes INFO.
        switch (level) {
            case 2:
                levelDes = "DEBUG";
                break;
            case 1:
                levelDes = "WARN";
                break;
            case 5:
                levelDes = "ERROR";
                break;
            case 6:
                levelDes = "FATAL";
                break;
            default:
                levelDes = "INFO";
                break;
        }
        // Local clock plus diffStamp, fixed at construction; a clock reading of 1000 with
        // diffStamp -200 stores 800.
        stamp = System.currentTimeMillis() + diffStamp;
        this.paramsMap = paramsMap;
    }


}
