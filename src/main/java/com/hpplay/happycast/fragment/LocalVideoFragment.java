/*
 * Shows the visible local videos from the video database in a grid. Outside edit mode a tap plays
 * one video locally; in edit mode the user selects several to hide, delete or cast to a TV. The
 * list is loaded by a NativeRunnable and comes back through onRefresh, which copies it into
 * mVideoList, the list the adapter was built with. getConnectStatus recomputes the connection flag
 * on resume and when the page becomes visible, and a "com.hpplay.link.close" broadcast clears it.
 * A cast asked for while disconnected is remembered in isStartToFindDevice and finished through
 * mHandler once a later status check finds a connection.
 */
package com.hpplay.happycast.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.caldavel.happlylink.HapplyLinkControl;
import com.caldavel.happlylink.bean.CastDevice;
import com.hpplay.happycast.BaseActivity;
import com.hpplay.happycast.FindDeviceActivity;
import com.hpplay.happycast.LocalMediaPlayActivity;
import com.hpplay.happycast.LocalVideoActivity;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.LocalMediaAdapter;
import com.hpplay.happycast.bean.LocalVideoBean;
import com.hpplay.happycast.callinterface.RefreshUIInterface;
import com.hpplay.happycast.sqlite.LocalVideoDBHelperManager;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.hpplay.happycast.util.DialogFactory;
import com.hpplay.happycast.util.FileUtils;
import com.hpplay.happycast.util.LeBoRemoteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频
 */
public class LocalVideoFragment extends BaseFragment implements RefreshUIInterface, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener, DialogFactory.DialogFactoryListener {

    /**
     * Request code given to NativeRunnable; onRefresh only accepts results whose position equals
     * this value (0).
     */
    private static final int RESULT_DB_DATA_SOURCE = 0x00;

    /**
     * Handed to mVideoAdapter in initView and only changed in place, never reassigned; adapter
     * selection positions are read as indexes into this list.
     */
    private List<LocalVideoBean> mVideoList = new ArrayList<>();
    private GridView mVieoGridView;
    private RelativeLayout mBottomLL;
    private ImageButton mHiddenBtn;
    private ImageButton mCastBtn;
    private ImageButton mDeleteBtn;

    private LocalMediaAdapter mVideoAdapter;

    /**
     * 点击删除后的删除提示框
     */
    private Dialog mDeleteDialog;


    /**
     * 点击hidden后的隐藏提示框
     */
    private Dialog mHiddenDialog;

    //是否处于编辑模式
    private boolean isEditing = false;
    //有无连接上电视
    private boolean isConnectedTV = false;
    //是否开始连接设备
    private boolean isStartToFindDevice = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_loca_video, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Registered on the activity here and unregistered in onDestroyView, so the receiver lives
        // as long as the view.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.hpplay.link.close");
        getActivity().registerReceiver(mLinkReceiver, intentFilter);
    }

    private void initView(View view) {
        mVieoGridView = (GridView) view.findViewById(R.id.f_local_video_grid);
        mVideoAdapter = new LocalMediaAdapter(getActivity(), mVideoList);
        mVieoGridView.setAdapter(mVideoAdapter);
        mVieoGridView.setOnItemClickListener(this);
        mVieoGridView.setOnItemLongClickListener(this);

        mBottomLL = (RelativeLayout) view.findViewById(R.id.f_local_video_bottomLL);
        mHiddenBtn = (ImageButton) view.findViewById(R.id.f_local_video_hidden_btn);
        mHiddenBtn.setOnClickListener(this);
        mCastBtn = (ImageButton) view.findViewById(R.id.f_local_video_cast_btn);
        mCastBtn.setOnClickListener(this);
        mDeleteBtn = (ImageButton) view.findViewById(R.id.f_local_video_delete_btn);
        mDeleteBtn.setOnClickListener(this);
        // Built eagerly, while the delete dialog is built on first use; both use this fragment as
        // listener, so onConfirmDialogClicked tells them apart by identity.
        mHiddenDialog = DialogFactory.confirmDialog(getActivity(), "确认隐藏这些视频？", this);
    }

    private void initData() {
        // The result of doInBackground is expected back in onRefresh, which accepts only position
        // RESULT_DB_DATA_SOURCE.
        new NativeRunnable(this, RESULT_DB_DATA_SOURCE) {

            @Override
            public Object doInBackground() {
                return LocalVideoDBHelperManager.getInstance().getCachedVisibleVideoInfoList();
            }
        };
        getConnectStatus();
    }

    /**
     * Handles message 0, which every getConnectStatus call posts, to finish a cast started while
     * disconnected. For example, the user taps cast with no TV, so the flag is set and
     * FindDeviceActivity opens; back here, onResume runs getConnectStatus, and if now connected
     * the cast goes ahead.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (isConnectedTV && isStartToFindDevice) {
                        // Cleared before gotoMirrorAC because gotoMirrorAC calls getConnectStatus,
                        // which posts message 0 again; with the flag false that second message
                        // does nothing.
                        isStartToFindDevice = false;
                        gotoMirrorAC();
                    }
                    break;
            }
        }
    };

    /**
     * A missing saved CastDevice means disconnected, a version below 30 counts as connected
     * without asking HapplyLinkControl, and otherwise HapplyLinkControl's state decides. Each
     * branch stores the answer in isConnectedTV and posts message 0 before returning it.
     */
    private boolean getConnectStatus() {
        CastDevice castDevice = LeBoRemoteUtil.getInstance().deSerialization(getActivity());
        if (castDevice == null) {
            isConnectedTV = false;
            mHandler.obtainMessage(0).sendToTarget();
            return this.isConnectedTV;
        }
        if (castDevice != null) {
            if (castDevice.getVersion() < 30) {
                isConnectedTV = true;
                mHandler.obtainMessage(0).sendToTarget();
                return isConnectedTV;
            }
        }
        isConnectedTV = HapplyLinkControl.getInstance().getConnectState();
        mHandler.obtainMessage(0).sendToTarget();
        return isConnectedTV;
    }

    /**
     * A null or empty list leaves the current contents as they are instead of clearing them.
     */
    public void setVideoList(List<LocalVideoBean> paramVideoList) {
        if (paramVideoList != null && paramVideoList.size() > 0) {
            mVideoList.clear();
            mVideoList.addAll(paramVideoList);
        }
    }

    /**
     * Keeps the fragment flag and the adapter in step and shows the bottom bar with hide, cast and
     * delete only while editing.
     */
    public void setEditing(boolean editing) {
        isEditing = editing;
        mVideoAdapter.setEditing(editing);
        if (editing) {
            mBottomLL.setVisibility(View.VISIBLE);
        } else {
            mBottomLL.setVisibility(View.GONE);
        }
    }

    /**
     * 用于全选与取消全选
     */
    public void chooseAll() {
        mVideoAdapter.chooseAll();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_local_video_hidden_btn://隐藏
                // Each of the three buttons needs at least one selected item; with none it only
                // shows a toast.
                if (mVideoAdapter.getChooseItemList().size() > 0) {
                    mHiddenDialog.show();
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "您并未选择任何视频", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.f_local_video_cast_btn://镜像
                if (mVideoAdapter.getChooseItemList().size() > 0) {
                    // When not connected the request is remembered; gotoMirrorAC then opens
                    // FindDeviceActivity, and mHandler resumes the cast later.
                    if (!getConnectStatus()) {
                        isStartToFindDevice = true;
                    }
                    gotoMirrorAC();
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "您并未选择任何视频", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.f_local_video_delete_btn://删除
                if (mVideoAdapter.getChooseItemList().size() > 0) {
                    if (mDeleteDialog == null) {
                        mDeleteDialog = DialogFactory.confirmDialog(getActivity(), "确认删除这些视频？", this);
                    }
                    mDeleteDialog.show();
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "您并未选择任何视频", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * 跳转到镜像页面
     */
    private void gotoMirrorAC() {
        // Selection entries are positions in mVideoList, turned into paths before launching.
        List<Integer> chooseList = mVideoAdapter.getChooseItemList();
        if (chooseList != null && chooseList.size() > 0) {
            // Checks the connection again instead of trusting the cached isConnectedTV.
            if (getConnectStatus()) {
                Intent playIntent = new Intent(getActivity(), LocalMediaPlayActivity.class);
                playIntent.putStringArrayListExtra("pathlist", getChooseItemPath(chooseList));
                // The same extras as onItemClick except that "cast" is true, and the path list
                // holds every selected video.
                playIntent.putExtra("cast", true);
                playIntent.putExtra("mode", 10001);
                playIntent.putExtra("album", "我的视频");
                startActivity(playIntent);
                mVideoAdapter.setEditing(false);
                ((LocalVideoActivity) getActivity()).rightBtnClicked();
            } else {
                Intent intent = new Intent(getActivity(), FindDeviceActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override

    public void onRefresh(Object object, int position) {
        // Takes only the database result for position 0; a null or empty result leaves the list
        // unchanged and the logo view shown.
        if (position == 0 && object != null) {
            List<LocalVideoBean> videoList = (List<LocalVideoBean>) object;
            if (videoList != null && videoList.size() > 0) {
                setVideoList(videoList);
                mVideoAdapter.notifyDataSetChanged();
                // The result can arrive after the fragment has left its activity, so the activity
                // is checked first.
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).hideLogoView();
                }
            }
        }
    }

    @Override
    public void onConfirmDialogClicked(Dialog dialog, int action) {
        if (dialog == mDeleteDialog) {
            // Action 0 is the confirm choice for both dialogs.
            if (action == 0) {//删除
                // Paths are collected before any entry is removed, because the selection holds
                // positions and each removal shifts later indexes.
                List<String> paths = getChooseItemPath(mVideoAdapter.getChooseItemList());
                // Rows are deleted from the database in one call, then each file is deleted and
                // its entry dropped from mVideoList by path.
                LocalVideoDBHelperManager.getInstance().deleteVideosInfoInDB(paths);
                for (String path : paths) {
                    FileUtils.deleteLocalVideo(path);
                    removeFromMVideoList(path);
                }
                mVideoAdapter.setEditing(false);
                ((LocalVideoActivity) getActivity()).rightBtnClicked();
            }
        } else if (dialog == mHiddenDialog) {//隐藏
            if (action == 0) {
                List<String> paths = getChooseItemPath(mVideoAdapter.getChooseItemList());
                if (paths != null && paths.size() > 0) {
                    // Only marks the videos hidden in the database; the files stay, and the
                    // entries are dropped from the in-memory list because it is not reloaded.
                    LocalVideoDBHelperManager.getInstance().setVideosHidden(paths, true);
                    for (String path : paths) {
                        removeFromMVideoList(path);
                    }
                    mVideoAdapter.setEditing(false);
                    ((LocalVideoActivity) getActivity()).rightBtnClicked();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside edit mode the single tapped video plays with "cast" false; in edit mode the
        // position goes to the adapter's selection.
        if (!isEditing) {
            Intent playIntent = new Intent(getActivity(), LocalMediaPlayActivity.class);
            ArrayList<String> paths = new ArrayList<>();
            paths.add(mVideoList.get(position).getPath());
            playIntent.putStringArrayListExtra("pathlist", paths);
            playIntent.putExtra("cast", false);
            playIntent.putExtra("mode", 10001);
            playIntent.putExtra("album", "我的视频");
            startActivity(playIntent);
        } else {
            mVideoAdapter.choose(position);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside edit mode a long press calls the activity's rightBtnClicked and vibrates for 50
        // ms. Returning false leaves the event unconsumed.
        if (!isEditing) {
            ((LocalVideoActivity) getActivity()).rightBtnClicked();
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
        }
        return false;
    }

    /**
     * 根据所选所选的序号获得其在所有序列中的路径
     *
     * @param chooseItemList 所属序号
     * @return 其在所有序列中的路径集合
     */
    private ArrayList<String> getChooseItemPath(List<Integer> chooseItemList) {
        // Out-of-range positions are skipped, and the paths keep the selection's order; for
        // example, selection [2, 0, 7] over three videos gives the paths of index 2 and index 0.
        ArrayList<String> paths = new ArrayList<>();
        if (chooseItemList != null && chooseItemList.size() > 0) {
            for (int position : chooseItemList) {
                if (position >= 0 && position < mVideoList.size()) {
                    paths.add(mVideoList.get(position).getPath());
                }
            }
        }
        return paths;
    }

    /**
     * 由于隐藏条目后没有重新查库，因此直接在list中删除
     *
     * @param path
     */
    private void removeFromMVideoList(String path) {
        // Removes only the first entry with that path and leaves the loop at once, so the list is
        // never iterated again after being changed.
        for (LocalVideoBean localVideoBean : mVideoList) {
            if (path.equals(localVideoBean.getPath())) {
                mVideoList.remove(localVideoBean);
                break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Checks the connection each time the page is shown to the user.
        if (isVisibleToUser) {
            getConnectStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initData also calls getConnectStatus, so each resume posts message 0 twice.
        getConnectStatus();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(mLinkReceiver);
    }

    BroadcastReceiver mLinkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only clears the flag; the next getConnectStatus call recomputes it.
            isConnectedTV = false;
        }
    };
}
