/*
 * Shows the user's "my" page, a list of rows that each open another activity or run one action.
 * The update row runs ApkPackUpdateRequest.checkUpdate through a NativeRunnable that is given this
 * fragment and port 1; onRefresh handles port 1 by showing a dialog chosen by the Boolean result.
 * The cache row runs GetDiskCacheSizeTask over Glide's photo cache directory. The fragment hides
 * the main activity's search icon and connect label both on view creation and on every
 * hidden-state change.
 */
package com.hpplay.happycast.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hpplay.happycast.AboutQCActivity;
import com.hpplay.happycast.DownApkActivity;
import com.hpplay.happycast.FindDeviceActivity;
import com.hpplay.happycast.MainActivity;
import com.hpplay.happycast.MyApplication;
import com.hpplay.happycast.NetstateWarningActivity;
import com.hpplay.happycast.R;
import com.hpplay.happycast.SettingAirPlayActivity;
import com.hpplay.happycast.TVAppActivity;
import com.hpplay.happycast.callinterface.RefreshUIInterface;
import com.hpplay.happycast.dao.AppUpdateDao;
import com.hpplay.happycast.request.ApkPackUpdateRequest;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.hpplay.happycast.util.DisplayUtils;
import com.hpplay.happycast.util.GetDiskCacheSizeTask;
import com.hpplay.happycast.view.CustomDialog;

import java.io.File;

/**
 * 我的页面
 *
 */

public class UserCenterFragment extends BaseFragment implements View.OnClickListener, RefreshUIInterface, Handler.Callback {
    /**
     * Kept so the click handler can find the cache-size label after onCreateView.
     */
    private View mContentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onsetPageName("UserCenterFragment");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves every message to the Handler's own handleMessage.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_center_layout, null);
        view.findViewById(R.id.user_connect_device_layout).setOnClickListener(this);
        view.findViewById(R.id.user_video_play_layout).setOnClickListener(this);
        view.findViewById(R.id.user_clear_memory_layout).setOnClickListener(this);
        view.findViewById(R.id.user_hlep_layout).setOnClickListener(this);
        view.findViewById(R.id.user_aboutme_layout).setOnClickListener(this);
        view.findViewById(R.id.user_app_update_layout).setOnClickListener(this);
        view.findViewById(R.id.user_airplay_settings_layout).setOnClickListener(this);
        view.findViewById(R.id.user_airplay_app_layout).setOnClickListener(this);
        // The row is wired and then hidden, so its click case cannot be reached while it stays
        // GONE.
        view.findViewById(R.id.user_airplay_app_layout).setVisibility(View.GONE);
        view.findViewById(R.id.user_down_apk_layout).setOnClickListener(this);
        mContentView = view;
        // The cast requires MainActivity as the host; unlike onHiddenChanged, the search icon is
        // not null-checked here.
        ImageView search = (((MainActivity) getActivity()).getMainSearchIV());
        search.setVisibility(View.INVISIBLE);
        TextView connectTv = ((MainActivity) getActivity()).getMainContectTV();
        if (connectTv != null) {
            connectTv.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.user_connect_device_layout://连接设备
                intent = new Intent();
                intent.setClass(getActivity(), FindDeviceActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.user_airplay_settings_layout:
                intent = new Intent();
                intent.setClass(getActivity(), SettingAirPlayActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.user_down_apk_layout:
                intent = new Intent(getActivity(), DownApkActivity.class);
                startActivity(intent);
                break;
            case R.id.user_airplay_app_layout:
                intent = new Intent();
                intent.setClass(getActivity(), TVAppActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.user_video_play_layout:
                break;
            case R.id.user_clear_memory_layout:
                // A new task is built on every click and given the label view to update; it scans
                // Glide's photo cache directory for the application context.
                GetDiskCacheSizeTask cacheSize = new GetDiskCacheSizeTask(getActivity(), (TextView) mContentView.findViewById(R.id.id_user_center_clear_memory));
                cacheSize.execute(new File[]{Glide.getPhotoCacheDir(MyApplication.getContext())});
                break;
            case R.id.user_app_update_layout:
                checkApKCode();
                break;
            case R.id.user_hlep_layout:
                intent = new Intent(getActivity(), NetstateWarningActivity.class);
                // The help page opens in NetstateWarningActivity, selected by this flag together
                // with the url extra.
                intent.putExtra("WEBVIEW_CONTENT_TYPE_HELP", 1);
                intent.putExtra("url", "http://api.vendor.example/h5/1.3/help.html");
                startActivity(intent);
                break;
            case R.id.user_aboutme_layout:
                intent = new Intent();
                intent.setClass(getActivity(), AboutQCActivity.class);
                getActivity().startActivity(intent);
                break;
        }

    }

    private void checkApKCode() {
        // Port 1 matches the only case onRefresh handles, which casts the background result to
        // Boolean.
        new NativeRunnable(UserCenterFragment.this, 1) {
            @Override
            public Object doInBackground() {
                return ApkPackUpdateRequest.checkUpdate(UserCenterFragment.this.getActivity());
            }
        };
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ImageView search = (((MainActivity) getActivity()).getMainSearchIV());
        if (search != null) {
            search.setVisibility(View.INVISIBLE);
        }
        TextView connectTv = ((MainActivity) getActivity()).getMainContectTV();
        if (connectTv != null) {
            connectTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Type 1 shows the stored update note with OK and Cancel; any other type shows the up-to-date
     * string with OK only. Width is window width minus 2 × dip2px(20): on a 1080 px screen at
     * density 3 that is 1080 − 120 = 960, with a height of 600. Both buttons have empty click
     * handlers.
     */
    private void showUpdateDialog(int type) {
        String msg;
        if (type == 1) {
            msg = AppUpdateDao.getInstance().getNote();
        } else {
            msg = getActivity().getResources().getString(R.string.appuate_newest);
        }
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(getActivity())
                .setDiglogMatrix(DisplayUtils.getWindowWidth(getActivity()) - DisplayUtils.dip2px(getActivity(), 20.0F) * 2, 600)
                .setMessage(msg)
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        if (type == 1) {
            dialogBuilder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
        dialogBuilder.create().show();
    }

    @Override
    public void onRefresh(Object object, int port) {
        switch (port) {
            case 1:
                // The result must be a non-null Boolean; unboxing null would throw. Other port
                // values fall through the switch and are ignored.
                boolean isupgrade = (Boolean) object;
                if (isupgrade) {
                    showUpdateDialog(1);
                } else {
                    showUpdateDialog(2);
                }
                break;
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void load(Context context, int index) {

    }
}
