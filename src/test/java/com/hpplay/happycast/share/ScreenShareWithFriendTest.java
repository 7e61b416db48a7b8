package com.hpplay.happycast.share;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu;
import com.hpplay.appserver.AppServer;
import com.hpplay.arouter.ARouterConstant;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.chatui.home.LegacyAuth;
import com.hpplay.common.AppConfig;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.ScreenShareViewerActivity;
import com.hpplay.happycast.activitys.StoppedMeetingActivity;
import com.hpplay.happycast.activitys.WaitShareScreenActivity;
import com.hpplay.component.screencapture.CapturePermissionActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sharing my screen with a friend, watching a friend's shared screen and the page shown when a share ends, with the app's server stand-in holding the rooms. */
@RunWith(RobolectricTestRunner.class)
public class ScreenShareWithFriendTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        System.setProperty(ServerAddress.PROPERTY, server.url());
        AppConfig.init();
        LegacyAuth.INSTANCE.markLoggedIn();
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    /**
     * The friend's invite opens the app with the room's code; the home checks the room and opens the viewer, which
     * joins the room and waits for the friend's screen; quitting leaves the room.
     */
    @Test
    public void aFriendsInviteOpensTheViewerInTheirRoom() throws Exception {
        String room = call("create", "uid=friend-phone&roomName=Friend").getAsJsonObject().get("roomCode").getAsString();
        Application app = ApplicationProvider.getApplicationContext();

        Robolectric.buildActivity(ChatUiActivity.class, new Intent(app, ChatUiActivity.class)
                .putExtra("lebotype", "joinShareScreen").putExtra("roomCode", room)).setup();
        Intent[] open = new Intent[1];
        await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && ScreenShareViewerActivity.class.getName().equals(next.getComponent().getClassName())) {
                open[0] = next;
            }
            return open[0] != null;
        });
        assertEquals(room, open[0].getStringExtra("roomCode"));

        ScreenShareViewerActivity viewer = Robolectric.buildActivity(ScreenShareViewerActivity.class, open[0]).setup().get();
        TextView state = viewer.findViewById(R.id.tv_current_screen);
        await(() -> "正在等待friend-phone共享屏幕".equals(state.getText().toString()));
        JsonArray members = call("roomMember/get", "roomCode=" + room).getAsJsonArray();
        assertEquals(2, members.size());
        assertEquals(0, members.get(1).getAsJsonObject().get("ismain").getAsInt());
        await(() -> RoomStateManager.Companion.getInstance().isInSameRoom(room)); // the join's answer may come after the members

        // quitting, confirmed, leaves the room and goes back to the home
        viewer.findViewById(R.id.ivQuit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(viewer.isFinishing());
        assertEquals(ChatUiActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        await(() -> {
            try {
                return call("roomMember/get", "roomCode=" + room).getAsJsonArray().size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * The share page (by its route, as the home reaches it) creates a room on the server with this phone as its
     * main member and offers the WeChat invite (no WeChat here: it says so); "start" asks for the screen capture (the
     * host call: Robolectric gives no frames); quitting, confirmed, dismisses the room and opens the ended page.
     */
    @Test
    public void sharePageCreatesARoomInvitesAndEndsIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ARouterUtils.navigation(ARouterConstant.WAIT_SHARE_SCREEN);
        WaitShareScreenActivity page = Robolectric.buildActivity(WaitShareScreenActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> RoomStateManager.Companion.getInstance().getCurrentRoomCode() != null);
        String room = RoomStateManager.Companion.getInstance().getCurrentRoomCode();
        JsonArray members = call("roomMember/get", "roomCode=" + room).getAsJsonArray();
        assertEquals(1, members.size());
        assertEquals(1, members.get(0).getAsJsonObject().get("ismain").getAsInt());

        await(() -> shadowOf(app).getLatestPopupWindow() != null);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.wechat_friend_btn).performClick();
        assertEquals("未安装微信", toast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the start button's click guard
        page.findViewById(R.id.btn_start).performClick();
        Intent[] consent = new Intent[1];
        await(() -> (consent[0] = shadowOf(app).getNextStartedActivity()) != null
                && CapturePermissionActivity.class.getName().equals(consent[0].getComponent().getClassName()));

        page.findViewById(R.id.tv_quit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> {
            try {
                return call("getInfo", "roomCode=" + room).getAsJsonObject().get("status").getAsInt() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(StoppedMeetingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /**
     * From the home: an invite to the room this phone shares in (as the home checks it) opens the share page with
     * the room's code, not the viewer; the page joins that room again, where this phone stays its only, main member.
     */
    @Test
    public void anInviteToMyOwnRoomOpensTheSharePageInIt() throws Exception {
        String uid = com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession.instance.uid;
        String room = call("create", "uid=" + uid + "&roomName=Mine").getAsJsonObject().get("roomCode").getAsString();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        Robolectric.buildActivity(ChatUiActivity.class, new Intent(app, ChatUiActivity.class)
                .putExtra("lebotype", "joinShareScreen").putExtra("roomCode", room)).setup();
        Intent[] open = new Intent[1];
        await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            assertTrue(next == null || !ScreenShareViewerActivity.class.getName().equals(next.getComponent().getClassName()));
            if (next != null && WaitShareScreenActivity.class.getName().equals(next.getComponent().getClassName())) {
                open[0] = next;
            }
            return open[0] != null;
        });
        assertEquals(room, open[0].getStringExtra("roomCode"));

        Robolectric.buildActivity(WaitShareScreenActivity.class, open[0]).setup();
        await(() -> room.equals(RoomStateManager.Companion.getInstance().getCurrentRoomCode()));
        JsonArray members = call("roomMember/get", "roomCode=" + room).getAsJsonArray();
        assertEquals(1, members.size());
        assertEquals(1, members.get(0).getAsJsonObject().get("ismain").getAsInt());
    }

    /** An invite to a room its owner has ended opens nothing and says so. */
    @Test
    public void anInviteToAnEndedRoomSaysItEnded() throws Exception {
        String room = call("create", "uid=friend-phone&roomName=Friend").getAsJsonObject().get("roomCode").getAsString();
        call("dismiss", "uid=friend-phone&roomCode=" + room);
        Application app = ApplicationProvider.getApplicationContext();

        Robolectric.buildActivity(ChatUiActivity.class, new Intent(app, ChatUiActivity.class)
                .putExtra("lebotype", "joinShareScreen").putExtra("roomCode", room)).setup();
        await(() -> toast() != null && toast().endsWith("已结束"));
        assertEquals(HomeFeatureMenu.INSTANCE.shareScreenTitle() + "已结束", toast()); // named as the home names the feature
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(ScreenShareViewerActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /**
     * When a share ends, the app opens the ended page (as the sharing side does, with its question); the
     * server's answers are offered, one tap thanks the user and hides them, the membership offer stays (not a
     * member), and back goes to the home.
     */
    @Test
    public void theEndedPageAsksWhatTheShareWasFor() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Bundle bundle = new Bundle();
        bundle.putString("business", "meeting");
        bundle.putBoolean("showQuestion", true);
        ARouterUtils.navigation(ARouterConstant.MEETING_STOP, bundle);
        StoppedMeetingActivity page = Robolectric.buildActivity(StoppedMeetingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        View question = page.findViewById(R.id.question_view);
        TextView title = page.findViewById(R.id.usage_selection_title_tv);
        ViewGroup rows = page.findViewById(R.id.usage_selection_view);
        await(() -> question.getVisibility() == View.VISIBLE && rows.getChildCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page's frames
        assertEquals("这次屏幕共享用来做什么？", title.getText().toString());
        assertTrue("the title shows", title.getWidth() > 0);
        assertTrue("the answers show", rows.getChildAt(0).getWidth() > 0 && rows.getChildAt(1).getWidth() > 0);
        ((ViewGroup) rows.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(View.GONE, question.getVisibility());
        assertEquals("感谢反馈", toast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.buyVipTv).getVisibility());

        page.findViewById(R.id.back_ib).performClick();
        assertEquals(ChatUiActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /**
     * The ended page asks the ad mediation for its feed ad through FeedNativeHelper; no ad network has one (the
     * stand-ins answer "no ad"), so the load ends in the helper's error and the page's feed slot stays empty.
     */
    @Test
    public void theEndedPagesFeedSlotStaysEmptyWithoutAnAd() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Bundle bundle = new Bundle();
        bundle.putString("business", "meeting");
        ARouterUtils.navigation(ARouterConstant.MEETING_STOP, bundle);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(StoppedMeetingActivity.class.getName(), next.getComponent().getClassName());
        StoppedMeetingActivity page = Robolectric.buildActivity(StoppedMeetingActivity.class, next).setup().get();

        await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg != null && log.msg.startsWith("FeedNativeHelper:onError")));
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.feed_native_ad_container)).getChildCount());
    }

    /** The text of the app's toast (its own view), or null. */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.getLatestToast() == null) return null;
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.hpplay.common.R.id.hint_text_Tv)).getText().toString();
    }

    /** A room call of another phone to the server stand-in; the answer's data. */
    private JsonElement call(String name, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/lebo-rabbit/sdk/rtc/room/" + name).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
            return answer.get("data");
        }
    }
}
