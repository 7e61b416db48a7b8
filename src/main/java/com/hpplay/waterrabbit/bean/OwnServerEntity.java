/*
 * Holds a response whose data list describes service entries: level, type, price, payment type,
 * icon, expiry, status and the member services each one includes.
 */
package com.hpplay.waterrabbit.bean;

import com.hpplay.entity.BaseEntity;
import com.hpplay.entity.UserAuth;

import java.util.ArrayList;
import java.util.List;

public class OwnServerEntity  extends BaseEntity {

    /**
     * Starts as an empty list, not null, so callers can iterate it even if nothing fills it.
     */
    public List<Data> data = new ArrayList<>();

    public static class Data {
        public String id;
        public String level_code;
        public String level;
        public String typeName;
        public String describe;
        public String price;
        public int payType;
        public String iconUrl;
        public String expireTime;
        public String systemTime;//服务器时间
        public int serverCategoryType;
        public int status;
        public int isContractUser;

        public List<UserAuth> memberServerList = new ArrayList<>();
    }

}
