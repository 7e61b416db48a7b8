/*
 * Lists installed apps from the local download database in a grid and opens the tapped app, but
 * only once screen mirroring is on. AppStaticData.isMirrorOpen, which other code shares, decides
 * which path a tap takes. A tap while mirroring is off remembers the package and calls
 * MirrorUtils.startMirror. The app is then opened from onActivityResult when the mirror request
 * returns, while onResume retries startMirror if that tap flagged a device search and a connection
 * now exists.
 */
package com.hpplay.happycast.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.InstalledAppAdapter;
import com.hpplay.happycast.bean.ApkDownBean;
import com.hpplay.happycast.sqlite.DownApksDBHelperManager;
import com.hpplay.happycast.util.AppStaticData;
import com.hpplay.happycast.util.LeBoRemoteUtil;
import com.hpplay.happycast.util.MirrorUtils;
import com.hpplay.waterrabbit.helper.SystemHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装应用及游戏
 */
public class InstalledAppFragment extends BaseFragment{

    private List<ApkDownBean> mApkDownBeanList = new ArrayList<ApkDownBean>();
    private InstalledAppAdapter mAdapter;
    private GridView mGridView;
    /**
     * Set when a tap had to start mirroring; onResume and a successful activity result clear it.
     */
    private boolean isStartFindDevice = false;
    /**
     * Package of the last tapped app, opened once mirroring starts.
     */
    private String mClickGamePackageName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_installed_app, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        mGridView = (GridView) view.findViewById(R.id.f_installed_grid);
        mAdapter = new InstalledAppAdapter(getActivity(), mApkDownBeanList);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ApkDownBean apkDownBean = mApkDownBeanList.get(position);
                // Rows without a package name do nothing when tapped.
                if (!TextUtils.isEmpty(apkDownBean.getPackageName())) {
                    handleOpenApp(apkDownBean.getPackageName());
                }
            }
        });
        initData();
    }

    private void initData() {
        List<ApkDownBean> beanList = DownApksDBHelperManager.getInstance().getInstalledApkInfos(getActivity());
        // An empty or missing query result keeps the rows already shown.
        if (beanList != null && beanList.size() > 0) {
            mApkDownBeanList.clear();
            mApkDownBeanList.addAll(beanList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK starts the mirror; any other result leaves the flag
        // set until the next onResume clears it.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if(LeBoRemoteUtil.getInstance().getHappyCast() != null) {
                LeBoRemoteUtil.getInstance().getHappyCast().startMirror(requestCode, resultCode, data);
                LeBoRemoteUtil.getInstance().setHappyCast(LeBoRemoteUtil.getInstance().getHappyCast());//覆盖当前的单例
                AppStaticData.isMirrorOpen = true;
                // Opens the app remembered by handleOpenApp, now that mirroring is marked open.
                openApp(mClickGamePackageName);
                isStartFindDevice = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isConnected = LeBoRemoteUtil.getInstance().getLeLinConnectState();
        // Starts mirroring again only when the previous tap asked for it and a connection now
        // exists; the flag is cleared either way, so the retry happens once.
        if (isStartFindDevice && isConnected) {
            MirrorUtils.startMirror(getActivity());
        }
        isStartFindDevice = false;
    }

    private void handleOpenApp(String packageName) {
        mClickGamePackageName = packageName;
        // Once mirroring is open, later taps open the app directly without going through
        // startMirror.
        if (AppStaticData.isMirrorOpen) {
            openApp(packageName);
        } else {
            MirrorUtils.startMirror(getActivity());
            isStartFindDevice = true;
        }
    }

    private void openApp(String packageName) {
        // Returns without action for a null or empty package name.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(packageName)) {
            return;
        }
        SystemHelper.INSTANCE.openApp(getActivity(), packageName);
    }
}
