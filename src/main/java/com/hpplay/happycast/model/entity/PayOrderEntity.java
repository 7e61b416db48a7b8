/*
 * Order-creation response in which Data carries a code, the order number and a PayData block.
 * PayData holds the parameters passed on to a payment client: a WeChat set with appid, partnerid,
 * prepayid, noncestr, timestamp and sign, plus plan and contract fields.
 */
package com.hpplay.happycast.model.entity;

import com.hpplay.entity.BaseEntity;

public class PayOrderEntity extends BaseEntity {
    public Data data;

    public static class Data {
        public String code;
        public String orderNo;
        public PayData data;
    }


    /**
     * Every field is a String, timestamp included, so values stay exactly as received and any
     * numeric use needs parsing.
     */
    public static class PayData {
        public String noncestr;
        public String prepayid;
        public String partnerid;
        public String sign;
        //微信
        public String appid;
        public String timestamp;
        public String signType;
        public String mch_id;
        public String contract_display_account;
        public String notify_url;

        public String version;
        public String plan_id;
        public String message;
        public String contract_code;
        public String orderInfo;
        public String request_serial;
        public String pre_entrustweb_id;
    }
}
