/*
 * Lists APK download tasks stored in DownApksDBHelperManager and drives downloads through the
 * ApkDownUtil singleton. initData reloads the rows from the database and resets tasks whose
 * finished or partial file is missing on disk. If a download is running, it also reattaches the
 * listener and starts polling. Polling posts mRunnable on mHandler every second to refresh the
 * list until the active task's stored size reaches its total. Row buttons cancel the current
 * download and then either start the tapped one or stop polling, while the "apk_refresh_down_ui"
 * broadcast and each resume rerun initData.
 */
package com.hpplay.happycast.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.hpplay.happycast.MyApplication;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.ApkDownAdapter;
import com.hpplay.happycast.apkdownutils.ApkDownListener;
import com.hpplay.happycast.apkdownutils.ApkDownUtil;
import com.hpplay.happycast.bean.ApkDownBean;
import com.hpplay.happycast.sqlite.DownApksDBHelperManager;
import com.hpplay.happycast.util.AppStaticData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownApkFragment extends BaseFragment implements ApkDownAdapter.OnDownControlListener {

    private List<ApkDownBean> mBeanList = new ArrayList<>();
    private ApkDownAdapter mApkAdapter;
    private ListView mApkListView;


    /**
     * what 0 refreshes the list and what 1 shows a failure toast. The listener and the poller post
     * here instead of touching views directly.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mApkAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    Toast.makeText(MyApplication.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Polls only the task ApkDownUtil currently holds; if it has no URL, the loop ends
            // without rescheduling.
            String url = ApkDownUtil.getInstance().getApkUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String currentValueStr = DownApksDBHelperManager.getInstance().getApkCurrentSize(url);
            String totalValueStr = DownApksDBHelperManager.getInstance().getApkTotalSize(url);
            mHandler.obtainMessage(0).sendToTarget();
            // Reposting before the check lets removeCallbacks cancel this just-posted tick once
            // the task is done. For example, sizes of 5000 of 5000 stop the loop, and
            // setCurrentTaskRow(-1) clears the active row.
            mHandler.postDelayed(this, 1000);
            if (Long.valueOf(currentValueStr) >= Long.valueOf(totalValueStr)) {
                mHandler.removeCallbacks(this);
                mApkAdapter.setCurrentTaskRow(-1);
            }
        }
    };

    private ApkDownListener mApkDownListener = new ApkDownListener() {
        @Override
        public void onDownFailed(Object msg, int type) {
            // Routes the failure through the handler so the toast is shown on the handler's
            // thread.
            mHandler.obtainMessage(1).sendToTarget();
        }

        @Override
        public void onDownCompleted() {
            mHandler.obtainMessage(2).sendToTarget();
        }
    };

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast reloads the whole list from the database.
            initData();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_apk_down,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Registered for each view created and unregistered when that view is destroyed.
        getActivity().registerReceiver(refreshReceiver,new IntentFilter("apk_refresh_down_ui"));
    }

    private void initView(View view) {
        mApkListView = (ListView) view.findViewById(R.id.f_apk_down_listview);
        mApkAdapter = new ApkDownAdapter(getActivity(), mBeanList);
        mApkAdapter.setOnDownControlListener(this);
        mApkListView.setAdapter(mApkAdapter);
        initData();
    }

    public void initData() {
        List<ApkDownBean> apkDownBeanList = DownApksDBHelperManager.getInstance().queryAllDownListBeans();
        // An empty query result leaves the list empty.
        mBeanList.clear();
        if (apkDownBeanList != null && apkDownBeanList.size() > 0) {
            mBeanList.addAll(apkDownBeanList);
            for (ApkDownBean apkDownBean : apkDownBeanList) {
                String apkUrl = apkDownBean.getApkUrl();
                // Sizes are stored as strings and parsed for each task on every reload.
                int currentValue = Integer.valueOf(DownApksDBHelperManager.getInstance().getApkCurrentSize(apkUrl));
                int totalValue = Integer.valueOf(DownApksDBHelperManager.getInstance().getApkTotalSize(apkUrl));
                // For a finished task (current at least total and above zero), the file is
                // expected in DOWN_DIRNAME under the last URL segment; for example, ".../app.apk"
                // maps to app.apk. If it is missing, progress is reset to "0".
                if (currentValue >= totalValue && currentValue > 0) {
                    String downFilePath = AppStaticData.DOWN_DIRNAME + File.separator + apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
                    if (!new File(downFilePath).exists()) {
                        DownApksDBHelperManager.getInstance().updateApkTask(apkUrl, "0");
                    }
                } else if (currentValue < totalValue && currentValue > 0) {
                    String cacheFilePath = AppStaticData.DOWN_DIRNAME + File.separator + apkUrl.substring(apkUrl.lastIndexOf("/") + 1) + ".cache";
                    if (!new File(cacheFilePath).exists()) {
                        DownApksDBHelperManager.getInstance().updateApkTask(apkUrl, "0");
                    }
                }
            }
        }
        mApkAdapter.notifyDataSetChanged();

        // A download may still be running from before this view existed, so polling resumes and
        // the listener is rebound to this fragment.
        boolean isRefreshing = ApkDownUtil.getInstance().getDownStatus();
        if (isRefreshing){
            String url = ApkDownUtil.getInstance().getApkUrl();
            mApkAdapter.setCurrentUrl(url);
            ApkDownUtil.getInstance().setListener(mApkDownListener);
            startRefresh();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // initData runs on every resume as well as from initView, so the first display loads the
        // list twice.
        initData();
    }

    @Override
    public void onControlBtnClicked(int pos, int status) {
        // pos indexes mBeanList, the same list the adapter displays.
        String url = mBeanList.get(pos).getApkUrl();
        String name = mBeanList.get(pos).getApkName();
        // Status 0 starts the tapped task and any other value stops it. In both cases, exit first
        // cancels whatever ApkDownUtil is running.
        if (status == 0) {
            exit();
            download(url, name);
            startRefresh();
        } else {
            exit();
            stopRefresh();
        }
    }

    public void startRefresh(){
        mHandler.postDelayed(mRunnable, 1000);
    }

    public void stopRefresh(){
        mHandler.removeCallbacks(mRunnable);
    }

    public void setEditMode(boolean isEditMode) {
        // Edit type 1 is edit mode and 0 is normal mode.
        mApkAdapter.setEditType(isEditMode ? 1: 0);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so each view registers exactly once.
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling so mRunnable no longer runs after the fragment is destroyed.
        mHandler.removeCallbacks(mRunnable);
    }

    private void exit() {
        ApkDownUtil.getInstance().cancel();
    }

    private void download(String url,String name) {
        ApkDownUtil instance = ApkDownUtil.getInstance();
        instance.setApkUrl(url,name);
        // The listener is set before mutilDownload starts, so callbacks from the very start of the
        // download reach this fragment.
        instance.setListener(mApkDownListener);
        instance.mutilDownload();
    }
    
}
