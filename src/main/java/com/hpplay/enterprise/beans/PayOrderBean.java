/*
 * Response carrying payment parameters as strings: orderInfo plus appid, partnerid, prepayid,
 * noncestr, timestamp, sign and signType.
 */
package com.hpplay.enterprise.beans;

public class PayOrderBean extends BaseBean {

    public PayData data;

    public static class PayData {
        public String orderInfo;

        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
        public String signType;

    }
}
