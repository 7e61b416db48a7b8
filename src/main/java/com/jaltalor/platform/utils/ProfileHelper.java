/*
 * Reports whether BabyProfileActivity can be started in this app, by resolving an explicit intent
 * against the package manager.
 */
package com.jaltalor.platform.utils;

import android.content.Context;
import android.content.Intent;

import com.jaltalor.platform.ui.activity.BabyProfileActivity;

/**
 * 宝宝信息：宿主注册了宝宝信息页时开启，此时“我的”页头像打开该页，头部显示账号的头像与昵称
 */
public class ProfileHelper {
    private final Context context;

    private ProfileHelper(Context context) {
        this.context = context;
    }

    public static ProfileHelper of(Context context) {
        return new ProfileHelper(context);
    }

    public boolean isEnabled() {
        // A null context or an activity that the manifest does not declare both give false.
        return context != null && new Intent(context, BabyProfileActivity.class)
                .resolveActivity(context.getPackageManager()) != null;
    }
}
