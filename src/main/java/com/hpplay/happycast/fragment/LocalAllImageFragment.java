/*
 * Shows every visible local photo in a sticky-header grid, newest first, and lets the user tap one
 * to open it, or select several to cast, hide, delete or hand back to a caller. onResume reloads
 * the list from the picture database through a NativeRunnable and replaces mImageList, which the
 * adapter shares. Selection is tracked by the adapter as positions in mImageList, so
 * getChoosePathList must be read before any removal. mChooseMode picks between a cast mode with a
 * bottom button bar and an add mode that starts in editing and returns paths through
 * OnChooseImageListener.
 */
package com.hpplay.happycast.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hpplay.happycast.BaseActivity;
import com.hpplay.happycast.FindDeviceActivity;
import com.hpplay.happycast.LocalAlbumActivity;
import com.hpplay.happycast.LocalMediaPlayActivity;
import com.hpplay.happycast.MyApplication;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.LocalAllImageAdapter;
import com.hpplay.happycast.bean.LocalImageBean;
import com.hpplay.happycast.bean.LocalMediaBean;
import com.hpplay.happycast.callinterface.RefreshUIInterface;
import com.hpplay.happycast.sqlite.LocalPictureDBHelperManager;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.hpplay.happycast.util.DialogFactory;
import com.hpplay.happycast.util.FileUtils;
import com.hpplay.happycast.view.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 本机所有照片
 */
public class LocalAllImageFragment extends BaseLocalAlbumFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, View.OnClickListener, DialogFactory.DialogFactoryListener {

    private StickyGridHeadersGridView mGridView;
    private LocalAllImageAdapter mAdapter;
    /**
     * Shared by reference with the adapter, so it is only cleared and refilled in place; the
     * adapter's chosen positions index into this list.
     */
    private List<LocalImageBean> mImageList = new ArrayList<>();
    /**
     * Must be set through setChooseMode before onViewCreated, since that is where add mode
     * switches editing on.
     */
    private int mChooseMode = MODE_SELECT_CAST;
    protected RelativeLayout mBottomLL;//包含隐藏、投屏、删除三个按钮的布局
    protected ImageButton mHiddenBtn;//隐藏按钮
    protected ImageButton mCastBtn;//图片投放按钮
    protected ImageButton mDeleteBtn;//图片删除按钮
    /**
     * Created lazily on the first delete click, unlike mHiddenDialog, which initView builds up
     * front.
     */
    protected Dialog mDeleteDialog;//删除图片的对话框
    private Dialog mHiddenDialog;//隐藏图片的对话框

    public static final int MODE_SELECT_CAST = 10000;//多选进入模式：选择图片投屏
    public static final int MODE_SELECT_ADD = 10001;//多选进入模式：选择图片后将路径返回

    private OnChooseImageListener mChooseImageListener;//选择图片后将路径传递给前一个页面

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_local_all_image, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Add mode opens straight into multi-select, and the title shows the selection count,
        // starting at "0"; setEditing needs the views that initView has just bound.
        if (mChooseMode == MODE_SELECT_ADD) {
            setEditing(true);
            ((BaseActivity) getActivity()).setTitleText("0");
        }
    }

    private void initView(View view) {
        mGridView = view.findViewById(R.id.f_local_all_grid);
        mAdapter = new LocalAllImageAdapter(getActivity(), mImageList);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnItemLongClickListener(this);

        mBottomLL = view.findViewById(R.id.f_local_all_bottomLL);
        mHiddenBtn = view.findViewById(R.id.f_local_all_hidden_btn);
        mHiddenBtn.setOnClickListener(this);
        mCastBtn = view.findViewById(R.id.f_local_all_cast_btn);
        mCastBtn.setOnClickListener(this);
        mDeleteBtn = view.findViewById(R.id.f_local_all_delete_btn);
        mDeleteBtn.setOnClickListener(this);
        mHiddenDialog = DialogFactory.confirmDialog(getActivity(), "确认隐藏这些照片？", this);

        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) mGridView.getLayoutParams();
        // A negative top margin of DIMEN_20PX pulls the grid up over the space above it.
        ll.topMargin = 0 - getResources().getDimensionPixelOffset(R.dimen.DIMEN_20PX);
        mGridView.setLayoutParams(ll);
    }

    /**
     * 获取本机所有照片
     */
    private void initData() {
        // An Object result that is not null is cast to a list of LocalImageBean; a null result
        // leaves the grid and list unchanged.
        RefreshUIInterface refreshUIInterface = new RefreshUIInterface() {
            @Override
            public void onRefresh(Object object, int resultCode) {
                if (object != null) {
                    List<LocalImageBean> localImageBeans = (List<LocalImageBean>) object;
                    // An empty query result clears the current list; the logo view is left
                    // untouched until a non-empty result arrives.
                    if (localImageBeans != null && localImageBeans.size() > 0) {
                        mImageList.clear();
                        mImageList.addAll(localImageBeans);

                        //按照时间倒序排列
                        Collections.sort(mImageList, new Comparator<LocalImageBean>() {
                            @Override
                            public int compare(LocalImageBean o1, LocalImageBean o2) {
                                if (TextUtils.isEmpty(o1.getDateAdded()) || o1.getDateAdded().contains("null")) {
                                    o1.setDateAdded("0");
                                }
                                if (TextUtils.isEmpty(o2.getDateAdded()) || o2.getDateAdded().contains("null")) {
                                    o2.setDateAdded("0");
                                }
                                return Long.compare(Long.valueOf(o2.getDateAdded()), Long.valueOf(o1.getDateAdded()));
                            }
                        });
                        mAdapter.notifyDataSetChanged();

                        ((BaseActivity) getActivity()).hideLogoView();
                    } else if (localImageBeans != null) {
                        mImageList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        // The callback is passed in, and doInBackground returns the cached visible-image list that
        // onRefresh then receives as an Object.
        new NativeRunnable(refreshUIInterface, 0) {
            @Override
            public Object doInBackground() {
                //查询图片数据库
                return LocalPictureDBHelperManager.getInstance().getCachedVisibleImageList();
            }
        };
    }

    @Override
    public void setEditing(boolean isEditing) {
        // The adapter's editing flag is set in both modes; only cast mode shows the bottom bar,
        // and add mode always keeps a zero bottom margin.
        mAdapter.setEditing(isEditing);
        if (mChooseMode == MODE_SELECT_CAST) {
            if (isEditing) {
                //多选状态下，列表添加底部间距，以留出隐藏等按钮的位置，隐藏按钮出现；
                mBottomLL.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) mGridView.getLayoutParams();
                // The bottom margin of DIMEN_80PX reserves room so the last grid row is not hidden
                // behind the button bar.
                ll.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.DIMEN_80PX);
                mGridView.setLayoutParams(ll);
            } else {
                //非多选状态下，列表去掉底部间距，以获得完整的显示；
                mBottomLL.setVisibility(View.GONE);
                RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) mGridView.getLayoutParams();
                ll.bottomMargin = 0;
                mGridView.setLayoutParams(ll);
            }
        } else {
            //从选择图片界面进来，不显示底部按钮
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) mGridView.getLayoutParams();
            ll.bottomMargin = 0;
            mGridView.setLayoutParams(ll);
        }
    }

    /**
     * Returns false only when nothing is chosen and no add-mode listener is set. In add mode with
     * a listener, an empty selection still shows the toast, then passes an empty list and returns
     * true.
     */
    public boolean choose2addComplete() {
        boolean result = true;
        //选择模式下，把选择的图片路径传给前一个页面
        if (mAdapter.getChooseItemList() == null || mAdapter.getChooseItemList().size() == 0) {
            Toast.makeText(getActivity().getApplicationContext(), "您并没有选择任何照片！", Toast.LENGTH_SHORT).show();
            result = false;
        }
        if (mChooseMode == MODE_SELECT_ADD && mChooseImageListener != null) {
            mChooseImageListener.onChooseImageListener(getChoosePathList());
            result = true;
        }
        return result;
    }

    @Override
    public void chooseAll() {
        mAdapter.chooseAll();
    }

    @Override
    public void clearAll() {
        mAdapter.clearAll();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_local_all_hidden_btn:
                // The hide, cast and delete buttons each check for at least one chosen item first
                // and otherwise show the same toast.
                if (mAdapter.getChooseItemList().size() > 0) {
                    mHiddenDialog.show();
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "您并未选择任何照片", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.f_local_all_cast_btn:
                if (mAdapter.getChooseItemList().size() > 0) {
                    // When not connected, the start-to-find-device flag is set on the activity
                    // before gotoMirrorAC sends the user on.
                    if (!getCurrentActivity().getConnectStatusNotByBaseActivity()) {
                        getCurrentActivity().setStartToFindDevice(true);
                    }
                    gotoMirrorAC();
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "您并未选择任何照片", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.f_local_all_delete_btn:
                if (mAdapter.getChooseItemList().size() > 0) {
                    if (mDeleteDialog == null) {
                        mDeleteDialog = DialogFactory.confirmDialog(getActivity(), "确认将这些照片从本地删除？", this);
                    }
                    mDeleteDialog.show();
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "您并未选择任何照片", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void gotoMirrorAC() {
        // With no selection this method does nothing. Connected, it opens LocalMediaPlayActivity
        // with cast true for all chosen paths and calls rightBtnClicked; not connected, it opens
        // FindDeviceActivity instead.
        List<Integer> choosed = mAdapter.getChooseItemList();
        if (choosed != null && choosed.size() > 0) {
            if (((LocalAlbumActivity) getActivity()).getConnectStatusNotByBaseActivity()) {
                Intent toMirrorAC = new Intent(getActivity(), LocalMediaPlayActivity.class);
                toMirrorAC.putStringArrayListExtra("pathlist", getChoosePathList());
                toMirrorAC.putExtra("cast", true);
                toMirrorAC.putExtra("mode", 10002);
                toMirrorAC.putExtra("album", "所有照片");
                startActivity(toMirrorAC);
                ((LocalAlbumActivity) getActivity()).rightBtnClicked();
            } else {
                Intent intent = new Intent(getActivity(), FindDeviceActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // In editing mode a tap toggles selection through the adapter, and add mode refreshes the
        // count in the title. Otherwise a tap opens only the tapped photo, with cast false.
        if (mAdapter.isEditing()) {
            mAdapter.choose(position);
            if (mChooseMode == MODE_SELECT_ADD) {
                ((BaseActivity) getActivity()).setTitleText(String.valueOf(mAdapter.getChooseItemList().size()));
            }
        } else {
            Intent toMirrorAC = new Intent(getActivity(), LocalMediaPlayActivity.class);
            ArrayList<String> pathList = new ArrayList<>();
            pathList.add(mImageList.get(position).getPath());
            toMirrorAC.putStringArrayListExtra("pathlist", pathList);
            toMirrorAC.putExtra("cast", false);
            toMirrorAC.putExtra("mode", 10002);
            toMirrorAC.putExtra("album", "所有照片");
            startActivity(toMirrorAC);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Long press only acts outside editing: it calls the activity's rightBtnClicked and
        // vibrates for 50 ms. It returns false whether or not it acted.
        if (!mAdapter.isEditing()) {
            getCurrentActivity().rightBtnClicked();
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
        }
        return false;
    }

    @Override
    public void onConfirmDialogClicked(Dialog dialog, int button) {
        // The two dialogs are told apart by identity, and button 0 is the only value either branch
        // acts on.
        if (dialog == mDeleteDialog) {
            if (button == 0) {
                // Paths are captured before any removal, because the chosen positions index into
                // mImageList and would point at other photos once entries are removed.
                final List<String> pathList = getChoosePathList();
                new NativeRunnable(null, 0) {
                    @Override
                    public Object doInBackground() {
                        // Database rows are deleted for every chosen path, even those whose file
                        // deletion below fails.
                        LocalPictureDBHelperManager.getInstance().deleteImages(pathList);
                        return null;
                    }
                };
                int sizeBefore = mImageList.size();
                for (String path : pathList) {
                    // Only photos whose file was deleted are removed from the list. Success is
                    // reported if the list shrank at all: with three chosen and two files deleted,
                    // the size drops by two and "删除成功" is shown.
                    if (FileUtils.deleteLocalImage(path)) {
                        removeFromMImageList(path);
                    }
                }
                if (mImageList.size() < sizeBefore) {
                    Toast.makeText(getActivity().getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyApplication.getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                }
                // Editing is switched off and the activity's rightBtnClicked is called after
                // either result.
                mAdapter.setEditing(false);
                ((LocalAlbumActivity) getActivity()).rightBtnClicked();
            }
        } else if (dialog == mHiddenDialog) {
            if (button == 0) {
                final List<String> choosePathList = getChoosePathList();
                // Hidden photos are marked in the database in doInBackground and dropped from the
                // list here at once; they do not come back on the next load, which uses only
                // visible images.
                if (choosePathList != null && choosePathList.size() > 0) {
                    new NativeRunnable(null, 0) {
                        @Override
                        public Object doInBackground() {
                            LocalPictureDBHelperManager.getInstance().setImagesHidden(choosePathList, true);
                            return null;
                        }
                    };

                    for (String path : choosePathList) {
                        removeFromMImageList(path);
                    }
                    // Unlike the delete branch, this branch shows no toast and does not notify the
                    // adapter here.
                    mAdapter.setEditing(false);
                    ((LocalAlbumActivity) getActivity()).rightBtnClicked();
                }
            }
        }
    }

    /**
     * Maps each chosen position to that photo's path, in the order the adapter reports them. It
     * returns an empty list when nothing is chosen.
     */
    private ArrayList<String> getChoosePathList() {
        ArrayList<String> pathList = new ArrayList<>();
        for (int i = 0; i < mAdapter.getChooseItemList().size(); i++) {
            pathList.add(mImageList.get(mAdapter.getChooseItemList().get(i)).getPath());
        }
        return pathList;
    }

    /**
     * 从LocalImageBeen的集合中移除某对象
     */
    protected void removeFromMImageList(String path) {
        // Only the first bean with a matching path is removed. The break right after remove is
        // required, because continuing this for-each over a list just changed would throw
        // ConcurrentModificationException.
        for (LocalMediaBean imageBean : mImageList) {
            if (path.equals(imageBean.getPath())) {
                mImageList.remove(imageBean);
                break;
            }
        }
    }

    /**
     * Casts without a check, so callers assume the host is a LocalAlbumActivity. onResume and the
     * visibility callbacks check with instanceof instead.
     */
    private LocalAlbumActivity getCurrentActivity() {
        return (LocalAlbumActivity) getActivity();
    }

    public void setChooseMode(int chooseMode) {
        this.mChooseMode = chooseMode;
    }

    public int getChooseMode() {
        return mChooseMode;
    }

    public void setOnChooseImageListener(OnChooseImageListener listener) {
        mChooseImageListener = listener;
    }

    public OnChooseImageListener getChooseImageListener() {
        return mChooseImageListener;
    }

    /**
     * 照片选择返回路径的接口
     */
    public interface OnChooseImageListener {
        void onChooseImageListener(List<String> pathList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment registers as the activity's current fragment and reloads the photos on
        // every resume, so changes made elsewhere show up when the user returns.
        if (getActivity() instanceof LocalAlbumActivity) {
            ((LocalAlbumActivity) getActivity()).setCurrentFragment(this);
        }
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on each visibility hint that turns true and re-registers this fragment. The
        // connection-status result is discarded, so only the call itself matters.
        if (isVisibleToUser && getActivity() instanceof LocalAlbumActivity) {
            ((LocalAlbumActivity) getActivity()).getConnectStatusNotByBaseActivity();//每次可见时检查一次连接状态
            ((LocalAlbumActivity) getActivity()).setCurrentFragment(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Does the same as setUserVisibleHint when the fragment is shown through show or hide
        // instead of by paging.
        if (!hidden && getActivity() instanceof LocalAlbumActivity) {
            ((LocalAlbumActivity) getActivity()).getConnectStatusNotByBaseActivity();//每次可见时检查一次连接状态
            ((LocalAlbumActivity) getActivity()).setCurrentFragment(this);
        }
    }
}
