/* Stand-in for the MobTech MobPush SDK (not the vendor's code): the app's receiver of push messages and of tag and alias results. */
package com.mob.pushsdk;

import android.content.Context;

public abstract class MobPushReceiver {
    public abstract void onCustomMessageReceive(Context context, MobPushCustomMessage message);

    public abstract void onNotifyMessageReceive(Context context, MobPushNotifyMessage message);

    public abstract void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message);

    /** operation: 1 add, 3 clean; errorCode 0 on success. */
    public abstract void onTagsCallback(Context context, String[] tags, int operation, int errorCode);

    /** operation: 1 set, 2 delete; errorCode 0 on success. */
    public abstract void onAliasCallback(Context context, String alias, int operation, int errorCode);
}
