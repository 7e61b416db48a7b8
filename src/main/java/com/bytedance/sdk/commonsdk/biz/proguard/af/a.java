package com.bytedance.sdk.commonsdk.biz.proguard.af;

import com.bytedance.sdk.commonsdk.biz.proguard.castdevice.CastDevice;
import com.bytedance.sdk.commonsdk.biz.proguard.database.DBUtil;

import java.util.ArrayList;

/**
 * 已绑定的投屏器记录，存于本地数据库，交给 {@link DBUtil}。
 */
public class a {
    private static final a INSTANCE = new a();

    public static a J() {
        return INSTANCE;
    }

    /** 是否已记录该名称与 uid 的投屏器 */
    public boolean E(String name, String uid) {
        return DBUtil.getInstance().hasDongleDeviceInfo(name, uid);
    }

    /** 已记录的投屏器 */
    public ArrayList<CastDevice> K() {
        return DBUtil.getInstance().getDongleDeviceInfos();
    }

    /** 记录投屏器 */
    public void g(String uid, String name, String timestamp) {
        DBUtil.getInstance().addDongleDeviceInfo(uid, name, timestamp);
    }

    /** 删除投屏器 */
    public void r(String uid) {
        DBUtil.getInstance().deleteDongleDeviceInfo(uid);
    }
}
