/*
 * One selectable avatar choice: an online image link and a selected flag that starts false.
 */
package com.hpplay.happycast.model.entity;

public class HeadIconBean {

    public String onlineIconUrl;//头像网络链接
    public boolean isSelected = false;//是否选中状态

    public HeadIconBean(String onlineUrl) {
        this.onlineIconUrl = onlineUrl;
    }
}
