/*
 * Subject list data: tables of items, each item carrying image, video, app and QR code fields.
 */
package com.hpplay.happycast.model.entity;

import com.hpplay.common.base.BaseBean;

import java.util.List;

public class SubBean extends BaseBean {
    public List<Table> data;
    /**
     * A long field alongside the list, distinct from any inherited BaseBean fields.
     */
    public long getDataTime;

    public class Table {
        public int id;
        public String title;
        /**
         * Each table keeps its own items under sumItem.
         */
        public List<Item> sumItem;
    }

    public class Item {
        public int id;
        public String title;
        public String imgurl;
        public String vidurl;
        public String appurl;
        public String qrcode;
        public String codecopy;
        public String subimgurl;//子页面图片url
        public int isqrshow; //是否要显示动图
        public int type;//表头 0  表内容 1
        public int codetype;

    }
}
