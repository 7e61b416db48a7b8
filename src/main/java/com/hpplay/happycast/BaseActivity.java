package com.hpplay.happycast;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.media.MediaBrowserCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.happycast.device.dialog.ActionCallback;
import com.hpplay.happycast.device.dialog.DeviceDialogHelper;
import com.hpplay.happycast.localmusicplayer.MusicPlayerActivity;
import com.hpplay.happycast.localmusicplayer.utils.PlayListHelper;
import com.hpplay.happycast.preference.Preferences;
import com.hpplay.happycast.telecontrol.TelecontrolActivity;
import com.hpplay.happycast.util.DeviceManager;
import com.hpplay.happycast.util.LeBoRemoteUtil;

/**
 * Base of the older home's pages: a title bar with a back arrow and the title, put above the
 * page's content by initTitleBar. The title view exists from onCreate on, so a page may set its
 * text before its content.
 */
public class BaseActivity extends FragmentActivity {
    protected TextView titleView;
    protected LinearLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = new TextView(this);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        titleLayout = new LinearLayout(this);
    }

    protected void initTitleBar() {
        if (titleView.getParent() != null) {
            return;
        }
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        LinearLayout bar = titleLayout;
        bar.setBackgroundColor(0xFFFFFFFF);
        ImageView back = new ImageView(this);
        back.setImageResource(R.drawable.ep_back);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });
        bar.addView(back, new LinearLayout.LayoutParams(height, height));
        bar.addView(titleView, new LinearLayout.LayoutParams(0, height, 1));
        bar.addView(new View(this), new LinearLayout.LayoutParams(height, height));

        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        View page = content.getChildAt(0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        if (page != null) {
            content.removeView(page);
            root.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        content.addView(root);
    }

    protected void initViews() {
        initTitleBar();
    }

    protected void setupTitleBar() {
        initTitleBar();
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /** The title bar's back arrow; pages that stack fragments pop them first. */
    public void onBackClicked() {
        goBack();
    }

    public void goBack() {
        finish();
    }

    /** Puts an image button in the title bar's right slot and hands it back for its click. */
    protected ImageView addTopBarImageButton(int resId) {
        ImageView button = new ImageView(this);
        button.setImageResource(resId);
        button.setScaleType(ImageView.ScaleType.CENTER);
        setRightView(button);
        return button;
    }

    /** Puts a text button in the title bar's right slot and hands it back for its click. */
    protected View createRightButton(String text) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(0xFF333333);
        button.setGravity(Gravity.CENTER);
        setRightView(button);
        return button;
    }

    private void setRightView(View view) {
        initTitleBar();
        int last = titleLayout.getChildCount() - 1;
        ViewGroup.LayoutParams params = titleLayout.getChildAt(last).getLayoutParams();
        titleLayout.removeViewAt(last);
        titleLayout.addView(view, params);
    }

    /** Fills the page once; pages that read data override it and call it from onCreate. */
    protected void initData() {
    }

    /** Fills the page again when it comes back; pages that show changing data override it. */
    protected void refreshData() {
    }

    /** Puts an image in the title bar's right slot, found by its id activity_title_right_img. */
    protected void setRightImage(int resId) {
        addTopBarImageButton(resId).setId(R.id.activity_title_right_img);
    }

    /** Set by a page once the user picked a TV to link to. */
    protected boolean isConnectedTV;
    private BroadcastReceiver networkReceiver;

    /** Called when the page begins linking to the TV; a page that times the link overrides it. */
    protected void startTimer() {
    }

    /** Hands the receiver the Wi-Fi state and network changes until the page is destroyed. */
    protected void registerNetworkReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        networkReceiver = receiver;
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /** Opens the TV remote (its keys), e.g. to answer a prompt the TV shows. */
    public void performTeleCtrlClick() {
        startActivity(new Intent(this, TelecontrolActivity.class).putExtra("type", 1));
    }

    /** The title bar's title, from a string resource. */
    protected void setToolbarTitle(int resId) {
        setTitleText(getString(resId));
    }

    /** The status bar in the title bar's colour. */
    protected void initStatusBar() {
        getWindow().setStatusBarColor(0xFFFFFFFF);
    }

    /** Lays the title bar above the page. */
    protected void initLayout() {
        initTitleBar();
    }

    /** Hides the page's empty-state view (id logo_view) once its list has data. */
    public void hideLogoView() {
        View logo = findViewById(R.id.logo_view);
        if (logo != null) {
            logo.setVisibility(View.GONE);
        }
    }

    /** The title bar's right text button, once setRightText put it there. */
    protected TextView rightTextView;

    protected void setRightText(String text) {
        rightTextView = (TextView) createRightButton(text);
        rightTextView.setBackgroundColor(0xFF1E88E5);
    }

    /** Lays the title bar, with its right button, above the page. */
    protected void initRightTitleBar() {
        initTitleBar();
    }

    /** The older web pages' cast button (id base_cast_button in their layout), found when the content is set. */
    protected ImageView castButton;
    /** The device dialog of the page, made by createDeviceDialog. */
    protected DeviceDialogHelper deviceDialogHelper;
    /** Whether the page is linked to a TV, and whether its mirror was asked for from the device dialog. */
    protected boolean isConnected;
    protected boolean mirrorFromDialog;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        castButton = (ImageView) findViewById(R.id.base_cast_button);
    }

    /** The device dialog: a TV tapped there links the page, which then counts as connected. */
    protected Dialog createDeviceDialog(Context context) {
        deviceDialogHelper = new DeviceDialogHelper(context, new ActionCallback() {
            @Override
            public void onAction() {
                isConnected = true;
                mirrorFromDialog = true;
            }
        });
        Dialog dialog = deviceDialogHelper.createDialog();
        return dialog;
    }

    /** Hands the receiver the Wi-Fi state and the link's mirror, code and occupied notices until the page is destroyed. */
    protected void setNetworkReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction("com.hpplaysdk.happycast.connectoccupy");
        filter.addAction("com.hpplaysdk.happycast.showscreencodedialog");
        filter.addAction("com.hpplaysdk.happycast.startmirror");
        filter.addAction("com.hpplay.revers.link.close");
        networkReceiver = receiver;
        registerReceiver(receiver, filter);
    }

    /** Whether the music pages cast to a linked TV (one picked in FindDeviceActivity). */
    public static boolean isConnectedTv;
    /** The TV player's state as its broadcasts last told it (a music page's AIRPLAY_*_STATE). */
    protected int airplayState = -1;
    /**
     * Takes the retry a page asks for while the device search is open, and drops it: the music player's own
     * onActivityResult casts again (a click on its cast button) once a TV is linked, so running it too would cast twice.
     * The older home has no such onActivityResult: a song picked in its play list before a TV was linked is not cast.
     */
    public static final ConnectionHandler connectionHandler = new ConnectionHandler();

    public static class ConnectionHandler {
        public void requestConnect(ActionCallback callback) {
        }
    }

    /** Opens the device search; it answers result code 4 once a TV is picked. */
    public void connectDevice(Context context) {
        Intent intent = new Intent(context, FindDeviceActivity.class);
        intent.putExtra("type", 4);
        startActivityForResult(intent, 1);
    }

    /** Whether a TV is linked now: a saved device and a live link. */
    protected void refreshCastState() {
        isConnectedTv = DeviceManager.getInstance().getCurrentDevice(this) != null
                && LeBoRemoteUtil.getInstance().getLeLinConnectState();
    }

    /** The title bar shows the song that plays. */
    protected void showMusicTitle(String title) {
        initTitleBar();
        setTitleText(title);
    }

    /** The page's mini player (id_layout_music_player_container_subscribe) shows; a tap opens the player. */
    public void showMusicPlayer() {
        View bar = findViewById(R.id.id_layout_music_player_container_subscribe);
        if (bar == null) {
            return;
        }
        bar.setVisibility(View.VISIBLE);
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BaseActivity.this, MusicPlayerActivity.class));
            }
        });
        refreshMusicPlayer();
    }

    /** The mini player names the song that plays. */
    public void refreshMusicPlayer() {
        TextView title = (TextView) findViewById(R.id.id_text_music_player_title);
        MediaBrowserCompat.MediaItem music = PlayListHelper._global_current_playing_music;
        if (title != null && music != null) {
            title.setText(music.getDescription().getTitle());
        }
    }

    private static boolean stateRestored;

    /** The music pages' play mode as last chosen, read once per process so an unsaved mode stays. */
    protected void restoreState() {
        if (stateRestored) {
            return;
        }
        stateRestored = true;
        PlayListHelper._global_music_play_mode = Preferences.readInt(Preferences.KEY_LAST_MUSIC_PLAY_MODE);
    }

    /** The older title bar's back image (activity_title_left_img) goes back. */
    public void onClick(View v) {
        if (v.getId() == R.id.activity_title_left_img) {
            onBackClicked();
        }
    }

    /**
     * The play list that plays (MusicPlayerActivity's MusicListFragment) slides over the page from
     * below, in the home layout's id_layout_music_player_fade_list as on the player; a tap beside it closes it.
     */
    public void showMusicPlayList() {
        final View fadeList = findViewById(R.id.id_layout_music_player_fade_list);
        if (getFragmentManager().findFragmentById(R.id.id_layout_music_player_list_container) == null) {
            getFragmentManager().beginTransaction().replace(R.id.id_layout_music_player_list_container, new MusicPlayerActivity.MusicListFragment()).commit();
        }
        fadeList.setVisibility(View.VISIBLE);
        PlayListHelper._global_music_play_playlist_show = true;
        fadeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fadeList.setVisibility(View.GONE);
                PlayListHelper._global_music_play_playlist_show = false;
            }
        });
    }
}
