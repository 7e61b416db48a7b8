/*
 * Member service response: message, success flag, code and a list of services.
 */
package com.hpplay.happycast.model.entity;

import java.util.List;

public class MemberServeInfo {
    public String message;
    public boolean success;
    public int code;
    public List<ServeInfo> data;

    /**
     * Each entry has an icon URL, type name, id, description and expiry time as text.
     */
    public class ServeInfo {
        public String iconUrl;
        public String typeName;
        public int id;
        public String describe;
        public String expireTime;
    }
}
