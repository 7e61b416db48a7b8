/*
 * Event carrying one setting code, read back only through getSettingTate; the constants supply the
 * codes 1, 2 and 3.
 */
package com.hpplay.event;

public class SettingEvent {
    public static int DISCONNECT_DEVICE = 1;//关闭当前的投屏
    public static int INVITE_CAST = 2;//显示投屏码和二维码（邀请他人投屏）
    public static int COLLECTION_DEVICE = 3;//收藏当前的投屏

    private int settingTate;

    public SettingEvent(int settingTate) {
        this.settingTate = settingTate;
    }

    public int getSettingTate() {
        return settingTate;
    }
}
