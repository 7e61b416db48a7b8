/*
 * Presents a half-screen bottom dialog listing Lelink devices and passes the tapped device to the
 * caller through ChooseDeviceCallback, then closes itself. The content view is inflated and wired
 * in onCreate so that onCreateDialog can set it as the dialog's content. Browse results arrive in
 * onBrowse, are copied on the caller's thread and are applied to the adapter on the main thread
 * through the handler. The destroyed flag and the removal of queued callbacks in onDestroy keep
 * late results away from the released adapter.
 */
package com.hpplay.happycast.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.utils.ScreenUtil;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.NfcChooseDeviceAdapter;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.waterrabbit.helper.DataReportHelper;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bottom dialog listing Lelink devices found by DeviceCacheManager. It is registered as the
 * manager's local device listener from onCreate until onDestroy, which gives the listener back to
 * the one it replaced (the home's).
 */
public class NfcChooseDeviceFragment extends DialogFragment implements DeviceCacheManager.LocalDeviceListener {

    private static final String TAG = "NfcChooseDeviceFragment";
    private View contentView;
    /**
     * Bound to the main looper so adapter updates from onBrowse run on the UI thread, whatever
     * thread delivers them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NfcChooseDeviceAdapter adapter;
    /**
     * Handed to the adapter when it is built, then replaced on the main thread by each browse
     * snapshot.
     */
    private ArrayList<LelinkServiceInfo> devices;
    private ChooseDeviceCallback callback;
    /**
     * Volatile because onBrowse reads it on the manager's calling thread, while onDestroy sets it
     * on the main thread.
     */
    private volatile boolean destroyed;
    private DeviceCacheManager.LocalDeviceListener replacedListener;

    /**
     * Must run after devices is set, since the adapter is built with that list.
     */
    private void initView(View view) {
        RecyclerView rvDevicesList = view.findViewById(R.id.recycler_devices);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvDevicesList.setLayoutManager(linearLayoutManager);
        adapter = new NfcChooseDeviceAdapter(getActivity(), devices);
        rvDevicesList.setAdapter(adapter);
        adapter.setOnDeviceClickListener(new NfcChooseDeviceAdapter.OnDeviceClickListener() {
            @Override
            public void onDeviceClick(LelinkServiceInfo info) {
                // The callback may be unset; the dialog is dismissed either way.
                // dismissAllowingStateLoss avoids an exception if the host state is already saved.
                if (callback != null) {
                    callback.onDeviceChosen(info);
                }
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Set this before a device can be tapped; onDestroy clears it.
     */
    public void setChooseDeviceCallback(ChooseDeviceCallback chooseDeviceCallback) {
        this.callback = chooseDeviceCallback;
    }

    @Override
    public void onBrowse(CopyOnWriteArrayList<LelinkServiceInfo> list) {
        if (destroyed) {
            return;
        }
        // Copies the list before posting so the runnable works on a fixed snapshot, not the
        // manager's live list.
        final ArrayList<LelinkServiceInfo> list1 = new ArrayList<>(list);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because onDestroy may run between the post and the run.
                if (destroyed || adapter == null) {
                    return;
                }
                devices = list1;
                adapter.setDeviceList(list1);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        contentView = inflater.inflate(R.layout.fragment_nfc_choose_device, null);
        contentView.findViewById(R.id.device_refresh_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceCacheManager.getInstance().startSearchOnlyLelink();
                try {
                    JSONArray param = new JSONArray();
                    //在浏览智能投屏NFC设备的选择弹窗中“刷新”按钮点击
                    JSONObject obj = new JSONObject();
                    obj.put("common_button_type", 4);
                    param.put(obj);
                    DataReportHelper.INSTANCE.buttonClickEvent("make_cast_poster_page", "common_button", param.toString());
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
        // The order matters: devices exists before initView builds the adapter, and the listener
        // is swapped in before the search starts so that the first results reach this dialog.
        devices = new ArrayList<>();
        // Saved so onDestroy can restore whichever listener was set before this dialog.
        replacedListener = DeviceCacheManager.getInstance().getLocalDeviceListener();
        DeviceCacheManager.getInstance().setLocalDeviceListener(this);
        DeviceCacheManager.getInstance().startSearchOnlyLelink();
        initView(contentView);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireNonNull throws if the fragment is not attached to an activity.
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.Dialog);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (null != window) {
            window.setWindowAnimations(R.style.AnimBottom);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The window's height is half the screen height, for example 960 px on a 1920 px
            // screen, and it is pinned to the bottom at full width.
            attributes.height = ScreenUtil.getScreenHeight(getActivity()) / 2;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_dialog_top_round));
            dialog.create();
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Set first so in-flight onBrowse calls stop before the listener is given back and queued
        // runnables are cleared.
        destroyed = true;
        // Restores the previous listener, which may be null if none was set before.
        DeviceCacheManager.getInstance().setLocalDeviceListener(replacedListener);
        handler.removeCallbacksAndMessages(null);
        if (adapter != null) {
            // Drops the click listener and the adapter so no tap can reach the cleared callback.
            adapter.setOnDeviceClickListener(null);
            adapter = null;
        }
        callback = null;
        contentView = null;
        super.onDestroy();
    }

    public interface ChooseDeviceCallback {

        void onDeviceChosen(LelinkServiceInfo device);
    }
}
