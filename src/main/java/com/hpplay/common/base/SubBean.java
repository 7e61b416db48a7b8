/*
 * Response model of titled tables, each holding items with image, QR code, app, video and
 * copy-text fields plus integer type flags; the inner classes are non-static, so each instance
 * belongs to an enclosing SubBean.
 */
package com.hpplay.common.base;

import com.hpplay.net.base.BaseBean;

import java.util.List;

public class SubBean extends BaseBean {
    public long getDataTime;
    public List<Table> data;

    public class Table {
        public int id;
        public String title;
        public List<Item> sumItem;
    }

    public class Item {
        public int id;
        public String title;
        public String imgurl;
        public String qrcode;
        public String appurl;
        public String vidurl;
        public String codecopy;
        public int codetype;
        public int type;
        public String subimgurl;
        public int isqrshow;
    }
}
