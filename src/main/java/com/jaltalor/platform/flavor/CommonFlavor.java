/*
 * Static entry points for host flavors. They register login and player activity classes in
 * FlavorConfig and turn bus messages and HTTP GETs into Subscriptions the caller must unsubscribe.
 * They also log the user out with a bus notice and read the current user's nickname and avatar.
 */
package com.jaltalor.platform.flavor;

import android.app.Activity;

import com.jaltalor.platform.utils.FlavorConfig;
import com.jaltalor.platform.http.api.HttpManager;
import com.jaltalor.platform.sdk.bus.BusManager;
import com.jaltalor.platform.sdk.bus.BusMessage;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.user.UserSession;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.functions.Action1;

public class CommonFlavor {

    /**
     * 设置登录类
     */
    public static void setLoginClass(Class<? extends Activity> cls) {
        FlavorConfig.setLoginClass(cls);
    }

    /**
     * 设置播放器类
     */
    public static void setMusicPlayerClass(Class<? extends Activity> cls) {
        FlavorConfig.setMusicPlayerClass(cls);
    }

    /**
     * 转换为Rx类
     * @return 需主动调用unsubscribe
     */
    public static Subscription toObservable(int what, final BusObservable busObservable) {
        // Each BusMessage observed for `what` passes only its integer code to the callback.
        return BusManager.getDefault().observe(what, BusMessage.class).subscribe(new Action1<BusMessage>() {
            @Override
            public void call(BusMessage busMessage) {
                busObservable.onCall(busMessage.getCode());
            }
        });
    }

    /**
     * 供外部用的HttpGet接口
     * @return Subscription 需主动调用unsubscribe
     */
    public static Subscription get(String url, Observer<String> observer){
        // The response body is delivered to the observer through subscribeOnMainUI.
        return HttpManager.getInstance().get(url).subscribeOnMainUI(observer);
    }

    public interface BusObservable{
        void onCall(int code);
    }

    public static void exitLogin() {
        UserSession.getInstance().logout();
        // The session is cleared before posting, so listeners see the logged-out state. A
        // subscriber made with toObservable(1, ...) receives this as onCall(4).
        BusManager.getDefault().post(1, new BusMessage(4, null));//退出登录消息
    }

    public static String getUserName() {
        UserProfile userProfile = UserSession.getInstance().getUser();
        // Returns null when no user is in the session; the same holds for the avatar below.
        return userProfile != null ? userProfile.getNickname() : null;
    }

    public static String getUserAvatarUrl() {
        UserProfile userProfile = UserSession.getInstance().getUser();
        return userProfile != null ? userProfile.getAvatarUrl() : null;
    }
}
