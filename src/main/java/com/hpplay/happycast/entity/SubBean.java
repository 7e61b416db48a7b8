/*
 * Extends BaseBean with a list of Table groups, each holding an id, a title and a list of Item
 * entries, plus a getDataTime long.
 */
package com.hpplay.happycast.entity;

import com.hpplay.common.base.BaseBean;

import java.util.List;

public class SubBean extends BaseBean {
    public List<Table> data;
    public long getDataTime;

    /**
     * Table and Item are inner non-static classes, so each instance needs an enclosing SubBean,
     * for example subBean.new Table().
     */
    public class Table {
        public int id;
        public String title;
        public List<Item> sumItem;

    }

    public class Item {
        public int id;
        public String title;
        public String imgurl;
        public String vidurl;
        public int type;
        public String appurl;
        public String subimgurl;
        public int isqrshow;
        public String qrcode;
        public int codetype;
        public String codecopy;
    }




}
