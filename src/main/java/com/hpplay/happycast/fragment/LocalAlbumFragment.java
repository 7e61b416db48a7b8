/*
 * Shows the images of one named album in a grid and lets the user open them, cast them, or select
 * them in an edit mode to hide or remove them from the album. initData queries the picture
 * database for the visible images of mAlbumName on a background task with this fragment as
 * callback; onRefresh copies the result into mImageList, which the adapter shares, and redraws the
 * grid. Selections live in the adapter as positions into mImageList, and getChooseItemPath turns
 * them into file paths before any list or database change. The hide and delete buttons open
 * confirm dialogs whose answer arrives in onConfirmDialogClicked, which updates the database in
 * the background and the in-memory list straight away. setAlbumName has to be called before data
 * loads, since every query uses mAlbumName.
 */
package com.hpplay.happycast.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.hpplay.happycast.BaseActivity;
import com.hpplay.happycast.FindDeviceActivity;
import com.hpplay.happycast.LocalAlbumActivity;
import com.hpplay.happycast.LocalMediaPlayActivity;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.LocalMediaAdapter;
import com.hpplay.happycast.bean.LocalImageBean;
import com.hpplay.happycast.bean.LocalMediaBean;
import com.hpplay.happycast.callinterface.RefreshUIInterface;
import com.hpplay.happycast.sqlite.LocalPictureDBHelperManager;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.hpplay.happycast.util.DialogFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地相册界面
 */
public class LocalAlbumFragment extends BaseLocalAlbumFragment implements RefreshUIInterface, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener, DialogFactory.DialogFactoryListener, LocalAllImageFragment.OnChooseImageListener {
    protected GridView mImageGridView;
    protected LocalMediaAdapter mAlbumAdapter;
    /**
     * The adapter is given this same list instance in initView, so contents are changed in place
     * and never replaced by reassigning the field.
     */
    protected List<LocalMediaBean> mImageList = new ArrayList<>();

    protected RelativeLayout mBottomLL;
    protected ImageButton mHiddenBtn;
    protected ImageButton mCastBtn;
    protected ImageButton mDeleteBtn;

    /**
     * Created once in initView, while mDeleteDialog is built lazily on the first delete click;
     * onConfirmDialogClicked compares the two by identity to tell which confirmation was answered.
     */
    private Dialog mHiddenDialog;

    protected Dialog mDeleteDialog;
    protected String mAlbumName;
    /**
     * Decides whether a grid tap opens the image viewer or toggles that item's selection.
     */
    protected boolean isEditing = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_local_album, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    protected void initView(View view) {
        mImageGridView = (GridView) view.findViewById(R.id.f_local_video_grid);
        mAlbumAdapter = new LocalMediaAdapter(getActivity(), mImageList);
        mImageGridView.setAdapter(mAlbumAdapter);
        mImageGridView.setOnItemClickListener(this);
        mImageGridView.setOnItemLongClickListener(this);
        mBottomLL = (RelativeLayout) view.findViewById(R.id.f_local_video_bottomLL);
        mHiddenBtn = (ImageButton) view.findViewById(R.id.f_local_video_hidden_btn);
        mHiddenBtn.setOnClickListener(this);
        mCastBtn = (ImageButton) view.findViewById(R.id.f_local_video_cast_btn);
        mCastBtn.setOnClickListener(this);
        mDeleteBtn = (ImageButton) view.findViewById(R.id.f_local_video_delete_btn);
        mDeleteBtn.setOnClickListener(this);
        getCurrentActivity().showAddView(true);
        mHiddenDialog = DialogFactory.confirmDialog(getActivity(),"确认隐藏这些照片？",this);
    }

    public void setAlbumName(String albumName) {
        mAlbumName = albumName;
    }

    public void initData() {
        // The callback is this fragment with port 0, which is the only port onRefresh accepts, so
        // the album list returned here ends up in onRefresh.
        new NativeRunnable(this, 0) {
            @Override
            public Object doInBackground() {
                return LocalPictureDBHelperManager.getInstance().getAlbumVisibleImageList(mAlbumName);
            }
        };
    }

    public void setImageList(List<LocalImageBean> imageList) {
        // A null or empty result leaves the existing contents in place rather than clearing them.
        if (imageList != null && imageList.size() > 0) {
            mImageList.clear();
            mImageList.addAll(imageList);
        }
    }

    @Override
    public void setEditing(boolean isEditing) {
        this.isEditing = isEditing;
        mAlbumAdapter.setEditing(isEditing);
        if (isEditing) {
            mBottomLL.setVisibility(View.VISIBLE);
        } else {
            mBottomLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void chooseAll() {
        mAlbumAdapter.chooseAll();
    }

    @Override
    public void clearAll() {
        mAlbumAdapter.clearAll();
    }

    @Override
    public void onClick(View v) {
        // Each of the three buttons shows the same toast and does nothing else when the adapter
        // reports no selected items.
        switch (v.getId()) {
            case R.id.f_local_video_hidden_btn:
                if (mAlbumAdapter.getChooseItemList().size() <= 0) {
                    Toast.makeText(getActivity().getApplicationContext(), "您并未选择任何照片", Toast.LENGTH_SHORT).show();
                } else {
                    mHiddenDialog.show();
                }
                break;
            case R.id.f_local_video_cast_btn:
                if (mAlbumAdapter.getChooseItemList().size() <= 0) {
                    Toast.makeText(getActivity().getApplicationContext(), "您并未选择任何照片", Toast.LENGTH_SHORT).show();
                } else {
                    // When no device is connected the activity is flagged to look for one, and
                    // gotoMirrorAC then opens FindDeviceActivity instead of the player.
                    if (!getCurrentActivity().getConnectStatusNotByBaseActivity()){
                        getCurrentActivity().setStartToFindDevice(true);
                    }
                    gotoMirrorAC();
                }
                break;
            case R.id.f_local_video_delete_btn:
                if (mAlbumAdapter.getChooseItemList().size() <= 0) {
                    Toast.makeText(getActivity().getApplicationContext(), "您并未选择任何照片", Toast.LENGTH_SHORT).show();
                } else {
                    if (mDeleteDialog == null) {
                        mDeleteDialog = DialogFactory.confirmDialog(getActivity(), "确认将这些照片从本相册中移除？", this);
                    }
                    mDeleteDialog.show();
                }
                break;
        }
    }

    @Override
    public void gotoMirrorAC() {
        // When connected, opens the player with every selected path and cast set to true, then
        // calls rightBtnClicked on the activity, the same call onItemLongClick uses to start
        // editing.
        List<Integer> chooseItemList = mAlbumAdapter.getChooseItemList();
        if (chooseItemList != null && chooseItemList.size() > 0) {
            if (getCurrentActivity().getConnectStatusNotByBaseActivity()){
                Intent intent = new Intent(getActivity(), LocalMediaPlayActivity.class);
                intent.putStringArrayListExtra("pathlist", getChooseItemPath(chooseItemList));
                intent.putExtra("cast", true);
                intent.putExtra("mode", 10002);
                intent.putExtra("album", mAlbumName);
                startActivity(intent);
                ((LocalAlbumActivity) getActivity()).rightBtnClicked();
            }else {
                Intent intent = new Intent(getActivity(), FindDeviceActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh(Object object, int port) {
        // Results for other ports and empty lists are ignored, so the grid and the logo view stay
        // as they were.
        if (port == 0 && object != null) {
            List<LocalImageBean> imageList = (List<LocalImageBean>) object;
            if (imageList != null && imageList.size() > 0) {
                setImageList(imageList);
                mAlbumAdapter.notifyDataSetChanged();
                ((BaseActivity) getActivity()).hideLogoView();
            }
        }
    }

    @Override
    public void onConfirmDialogClicked(Dialog dialog, int btnCode) {
        if (dialog == mDeleteDialog) {
            if (btnCode == 0) {
                // Paths are read before anything is removed, because the selected positions index
                // the current mImageList and removing items first would shift them onto other
                // images.
                final List<String> choosePathList = getChooseItemPath(mAlbumAdapter.getChooseItemList());
                // A null callback means no onRefresh follows; the database change runs in the
                // background while the list below is updated at once, without waiting for it.
                new NativeRunnable(null, 0) {
                    @Override
                    public Object doInBackground() {
                        LocalPictureDBHelperManager.getInstance().removeImagesFromAlbum(choosePathList);
                        return null;
                    }
                };
                for (String imagePath : choosePathList) {
                    removeFromMImageList(imagePath);
                }
                mAlbumAdapter.setEditing(false);
                //发通知给LocalAlbumActivity，更新UI
                ((LocalAlbumActivity)getActivity()).rightBtnClicked();
            }
        } else if (dialog == mHiddenDialog) {
            if (btnCode == 0) {
                final List<String> choosePathList = getChooseItemPath(mAlbumAdapter.getChooseItemList());
                // Unlike delete, hiding skips all work when none of the selected positions map to
                // a path.
                if (choosePathList != null && choosePathList.size() > 0) {
                    new NativeRunnable(null, 0) {
                        @Override
                        public Object doInBackground() {
                            LocalPictureDBHelperManager.getInstance().setImagesHidden(choosePathList, true);
                            return null;
                        }
                    };
                    for (String imagePath : choosePathList) {
                        removeFromMImageList(imagePath);
                    }
                    mAlbumAdapter.setEditing(false);
                    //发通知给LocalAlbumActivity，更新UI
                    ((LocalAlbumActivity)getActivity()).rightBtnClicked();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mImageList directly, and only the tapped image's path is passed, with
        // cast false so the player opens without casting.
        if (!isEditing) {
            Intent intent = new Intent(getActivity(), LocalMediaPlayActivity.class);
            ArrayList<String> pathList = new ArrayList<>();
            pathList.add(mImageList.get(position).getPath());
            intent.putStringArrayListExtra("pathlist", pathList);
            intent.putExtra("cast", false);
            intent.putExtra("mode", 10002);
            intent.putExtra("album", mAlbumName);
            startActivity(intent);
        } else {
            mAlbumAdapter.choose(position);
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isEditing) {
            getCurrentActivity().rightBtnClicked();
            //震动手机
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            // A short 50 ms vibration to confirm that the long press started edit mode.
            vibrator.vibrate(50);
        }
        // Returning false leaves the long press unconsumed by this listener.
        return false;
    }

    @Override
    public void onChooseImageListener(List<String> chooseImagePath) {
        // Each chosen path not already in this album is assigned to it in the database and its
        // bean appended, so images already in the album are not added twice; the database calls
        // run on the calling thread.
        if (chooseImagePath != null && chooseImagePath.size() > 0) {
            for (String path : chooseImagePath) {
                if (!LocalPictureDBHelperManager.getInstance().isImageExistInAlbum(path, mAlbumName)) {
                    LocalPictureDBHelperManager.getInstance().setImageAlbumName(path, mAlbumName);
                    LocalImageBean bean = LocalPictureDBHelperManager.getInstance().getImageBean(path);
                    mImageList.add(bean);
                }
            }
            LocalPictureDBHelperManager.getInstance().deletEmptyRow(mAlbumName);
            mAlbumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Positions outside mImageList are skipped and null or empty input gives an empty list, never
     * null; for example, selections [0, 5] on a three-item list return one path.
     */
    protected ArrayList<String> getChooseItemPath(List<Integer> chooseItemList) {
        ArrayList<String> pathList = new ArrayList<>();
        if (chooseItemList != null && chooseItemList.size() > 0) {
            for (int index : chooseItemList) {
                if (index >= 0 && index < mImageList.size()) {
                    pathList.add(mImageList.get(index).getPath());
                }
            }
        }
        return pathList;
    }

    /**
     * Only the first bean with a matching path is removed; the break is needed because continuing
     * the for-each after a remove would throw ConcurrentModificationException.
     */
    protected void removeFromMImageList(String imagePath) {
        for (LocalMediaBean bean : mImageList) {
            if (imagePath.equals(bean.getPath())) {
                mImageList.remove(bean);
                break;
            }
        }
    }

    /**
     * Assumes the host is a LocalAlbumActivity; any other host makes the cast throw
     * ClassCastException.
     */
    protected LocalAlbumActivity getCurrentActivity() {
        return (LocalAlbumActivity) getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //当fragment显示的时候，通知刷新底部布局
            getCurrentActivity().getConnectStatusNotByBaseActivity();
            // Registers this fragment with the activity each time it becomes visible to the user.
            getCurrentActivity().setCurrentFragment(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //通知刷新底部布局
        getCurrentActivity().getConnectStatusNotByBaseActivity();
        getCurrentActivity().setCurrentFragment(this);
        // Reloads the album on every resume, so changes made in other screens show when the user
        // returns.
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            //当fragment从隐藏到显示至前台的时候，通知刷新底部布局和标题
            getCurrentActivity().getConnectStatusNotByBaseActivity();
            getCurrentActivity().setCurrentFragment(this);
            // Unlike the visible-hint and resume paths, this one also restores the title to the
            // album name.
            getCurrentActivity().setTitleText(mAlbumName);
        }
    }
}
