/*
 * Defines how the channel module opens login, player, album and search pages and how push messages
 * open links and pages. A replaceable static field holds the navigator in use. For login and the
 * player, the default navigator prefers host pages named in FlavorConfig. Album pages and push
 * pages go through JumpProxyActivity with a JumpParams extra, and search is only logged. Every
 * launch except login goes through start, which logs an intent that resolves to no activity
 * instead of launching it.
 */
package com.jaltalor.platform.sdk.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.flavor.projection.ui.ProjectionMusicPlayerActivity;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.activity.LoginActivity;
import com.jaltalor.platform.sdk.push.MessagePush;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.jaltalor.platform.util.Log2;
import com.jaltalor.platform.utils.FlavorConfig;

/**
 * 频道的页面跳转：登录、播放器、专辑、搜索，以及推送消息的跳转。宿主可替换 {@link Navigator#activityNavigator}。
 */
public interface ChannelNavigation {

    void openLoginPage(Activity activity);

    void openMusicPlayer(Activity activity);

    void openAlbum(Activity activity, AlbumCore album);

    void openSearch(Activity activity, String query);

    /**
     * @return the handler of the pages and links that push messages open
     */
    MessagePush.Handler getPushChannelConfig();

    class Navigator {
        /**
         * Static and non-final, so the host can assign its own navigator; callers use whichever
         * one was set last.
         */
        public static ChannelNavigation activityNavigator = new DefaultNavigator();
    }

    /**
     * The module's own pages, or the host's login and player pages set in {@link FlavorConfig}.
     */
    class DefaultNavigator implements ChannelNavigation {

        @Override
        public void openLoginPage(Activity activity) {
            Class<? extends Activity> page = FlavorConfig.getLoginClass();
            // Started directly rather than through start, so a page that does not resolve makes
            // startActivity throw ActivityNotFoundException.
            activity.startActivity(new Intent(activity, page != null ? page : LoginActivity.class));
        }

        @Override
        public void openMusicPlayer(Activity activity) {
            Class<? extends Activity> page = FlavorConfig.getMusicPlayerClass();
            start(activity, page != null ? new Intent(activity, page) : new Intent(activity, ProjectionMusicPlayerActivity.class));
        }

        /**
         * Opens the album's detail page (jump type 2).
         */
        @Override
        public void openAlbum(Activity activity, AlbumCore album) {
            JumpParams params = new JumpParams(2);
            params.id = String.valueOf(album.getAlbumId());
            params.title = album.getAlbumTitle();
            params.imageUrl = album.getCoverUrl();
            start(activity, new Intent(activity, JumpProxyActivity.class).putExtra("jumpProxy", params));
        }

        /**
         * The module has no search page of its own: the host sets a navigator that opens one.
         */
        @Override
        public void openSearch(Activity activity, String query) {
            Log2.w("ChannelNavigation", "openSearch() no search page, query = ", query);
        }

        @Override
        public MessagePush.Handler getPushChannelConfig() {
            return new MessagePush.Handler() {
                @Override
                public void openUrl(Context context, String url) {
                    WebViewActivity.loadUrl(context, url, null);
                }

                @Override
                public void openPage(Context context, int type, String messageId, String extra) {
                    JumpParams params = new JumpParams(type);
                    params.key = messageId;
                    params.extra = extra;
                    Intent intent = new Intent(context, JumpProxyActivity.class).putExtra("jumpProxy", params);
                    // Starting an activity from a context that is not an activity, such as a
                    // service or the application, needs FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    start(context, intent);
                }
            };
        }

        private static void start(Context context, Intent intent) {
            // resolveActivity returns null when no installed activity matches the intent. The
            // launch is then skipped and only a warning with the target component is logged.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                Log2.w("ChannelNavigation", "no page for ", intent.getComponent());
                return;
            }
            context.startActivity(intent);
        }
    }
}
