/*
 * Entity holding a user profile and its department list, with the data field reached through
 * getData and setData. Unlike the department beans in EnterpriseDeptBean, neither Data nor Dept
 * here is Parcelable. This Dept also carries remark and deptCategory.
 */
package com.hpplay.enterprise.beans;

import com.hpplay.entity.BaseEntity;

import java.util.ArrayList;

public class EnterpriseInfo extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public String refUserId;
        public String name;
        public String code;
        public String account;
        public String phone;
        public String email;
        public String avatar;
        public String realName;
        /**
         * Starts empty so callers can iterate before any departments are filled in.
         */
        public ArrayList<Dept> dept = new ArrayList<>();

        public static class Dept {
            public String fullName;
            public String remark;
            public String deptName;
            public String id;
            public String logo;
            public int isAdmin;
            public int deptCategory;

        }
    }
}
