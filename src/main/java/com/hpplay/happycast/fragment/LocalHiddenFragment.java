/*
 * Shows the media that has been marked hidden, either photos or videos, in a grid inherited from
 * the album fragment, and lets the user unhide, remove or cast a selection. setHiddenType must run
 * before the view is built, because initView, initData, the dialogs and the launch intents all
 * branch on mHiddenType (1003 takes the photo path, 1004 the video path). initData starts a
 * background database read whose result comes back through onRefresh and fills mImageList.
 * Confirming a dialog updates the database in the background and removes the chosen paths from the
 * visible list at once.
 */
package com.hpplay.happycast.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.hpplay.happycast.BaseActivity;
import com.hpplay.happycast.FindDeviceActivity;
import com.hpplay.happycast.LocalAlbumActivity;
import com.hpplay.happycast.LocalMediaPlayActivity;
import com.hpplay.happycast.R;
import com.hpplay.happycast.bean.LocalImageBean;
import com.hpplay.happycast.bean.LocalVideoBean;
import com.hpplay.happycast.sqlite.LocalPictureDBHelperManager;
import com.hpplay.happycast.sqlite.LocalVideoDBHelperManager;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.hpplay.happycast.util.DialogFactory;

import java.util.ArrayList;
import java.util.List;

public class LocalHiddenFragment extends LocalAlbumFragment {
    /**
     * Confirm dialog for unhiding the selection; built once in initView and reused on every tap of
     * the hidden button.
     */
    private Dialog mHiddenDialog;
    /**
     * Stays -1 until setHiddenType runs; with -1 initData loads nothing and every photo/video
     * prompt falls back to the video text.
     */
    private int mHiddenType = -1;

    @Override
    protected void initView(View rootLayout) {
        // The base class must inflate its views first, because mHiddenBtn is only usable after
        // super.initView.
        super.initView(rootLayout);
        mHiddenBtn.setImageResource(R.drawable.video_hide_button);

        String tipStr;
        // The prompt is fixed when the dialog is built, so changing the type after initView leaves
        // the old wording in place.
        if (mHiddenType == 1003) {
            tipStr = "确认显示这些照片？";
        } else {
            tipStr = "确认显示这些视频？";
        }
        // Passing this makes onConfirmDialogClicked receive the button result, and that method
        // matches the dialog by identity against mHiddenDialog.
        mHiddenDialog = DialogFactory.confirmDialog(getActivity(),
                tipStr,
                this);
    }

    @Override
    public void initData() {
        if (mHiddenType == 1003) {
            // The photo read is tagged with 0, the value onRefresh treats as a list of
            // LocalImageBean.
            new NativeRunnable(this, 0) {

                @Override
                public Object doInBackground() {
                    return LocalPictureDBHelperManager.getInstance().getCachedHiddenImageList();
                }
            };
        } else if (mHiddenType == 1004) {
            // The video read is tagged with 1, which onRefresh casts to a list of LocalVideoBean.
            new NativeRunnable(this, 1) {
                @Override
                public Object doInBackground() {
                    return LocalVideoDBHelperManager.getInstance().getCachedHiddenVideoInfoList();
                }
            };
        }
        // Queries the connection status so the activity refreshes its cast state each time the
        // data reloads; the return value is not used here.
        getCurrentActivity().getConnectStatusNotByBaseActivity();
    }

    @Override
    public void onRefresh(Object object, int port) {
        // Clearing comes first, so a null result or an unknown port leaves the grid empty instead
        // of showing stale items.
        mImageList.clear();
        if (port == 0) {//照片隐藏读取数据库成功
            if (object != null) {
                List<LocalImageBean> mHiddemImageList = (List<LocalImageBean>) object;
                mImageList.addAll(mHiddemImageList);
            }
        } else if (port == 1) {//视频隐藏读取数据库成功
            if (object != null) {
                List<LocalVideoBean> mHiddenVideoList = (List<LocalVideoBean>) object;
                mImageList.addAll(mHiddenVideoList);
            }
        }
        // Images and videos share mImageList, so one adapter refresh covers both load paths.
        mAlbumAdapter.notifyDataSetChanged();
        ((BaseActivity) getActivity()).hideLogoView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_local_video_delete_btn:
                // With nothing selected only a toast appears and no dialog is created.
                if (mAlbumAdapter.getChooseItemList().size() <= 0) {
                    String tipStr;
                    if (mHiddenType == 1003) {
                        tipStr = "您并未选择任何照片";
                    } else {
                        tipStr = "您并未选择任何视频";
                    }
                    Toast.makeText(
                            getActivity().getApplicationContext(), tipStr, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // The delete dialog is made lazily on the first use with a non-empty
                    // selection; its wording follows mHiddenType at that moment.
                    if (mDeleteDialog == null) {
                        String tipStr;
                        if (mHiddenType == 1003) {
                            tipStr = "确认将这些照片从本相册中移除？";
                        } else {
                            tipStr = "确认将这些视频从本相册中移除？";
                        }
                        mDeleteDialog = DialogFactory.confirmDialog(getActivity(),
                                tipStr,
                                this);
                    }
                    mDeleteDialog.show();
                }
                break;
            case R.id.f_local_video_hidden_btn:
                if (mAlbumAdapter.getChooseItemList().size() <= 0) {
                    String tipStr;
                    if (mHiddenType == 1003) {
                        tipStr = "您并未选择任何照片";
                    } else {
                        tipStr = "您并未选择任何视频";
                    }
                    Toast.makeText(
                            getActivity().getApplicationContext(), tipStr, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // mHiddenDialog was created in initView, so this branch relies on initView
                    // having run.
                    mHiddenDialog.show();
                }
                break;
            case R.id.f_local_video_cast_btn: // 保存换成镜像
                if (mAlbumAdapter.getChooseItemList().size() <= 0) {
                    Toast.makeText(
                            getActivity().getApplicationContext(),
                            "您并未选择任何照片或视频", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // When no device is connected the activity is told to start device discovery,
                    // and gotoMirrorAC then opens the device finder instead of the player.
                    if (!getCurrentActivity().getConnectStatusNotByBaseActivity()) {
                        getCurrentActivity().setStartToFindDevice(true);
                    }
                    gotoMirrorAC();
                }
                break;
        }
    }

    @Override
    public void gotoMirrorAC() {

        List<Integer> chooseItemList = mAlbumAdapter.getChooseItemList();
        // Guards a direct call with an empty selection, since the onClick path already checked for
        // it.
        if (chooseItemList != null && chooseItemList.size() > 0) {
            if (getCurrentActivity().getConnectStatusNotByBaseActivity()) {
                Intent intent = new Intent(getActivity(),
                        LocalMediaPlayActivity.class);
                // Sends every chosen path with cast set to true; for example, two selected items
                // give a two-entry pathlist.
                intent.putStringArrayListExtra("pathlist", getChooseItemPath(chooseItemList));
                intent.putExtra("cast", true);
                // The mode value tells the player which hidden album it came from; a type other
                // than 1003 or 1004 sends no album or mode extra.
                if (mHiddenType == 1004) {
                    intent.putExtra("album", "已隐藏视频");
                    intent.putExtra("mode", 10001);
                } else if (mHiddenType == 1003) {
                    intent.putExtra("album", "已隐藏照片");
                    intent.putExtra("mode", 10002);
                }
                startActivity(intent);
                ((LocalAlbumActivity) getActivity()).rightBtnClicked();
            } else {
                // Without a connection only the discovery screen opens, and edit mode is left as
                // it is.
                Intent intent = new Intent(getActivity(), FindDeviceActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside edit mode a tap previews one item without casting; inside edit mode it toggles
        // that item's selection.
        if (!isEditing) {
            Intent intent = new Intent(getActivity(), LocalMediaPlayActivity.class);
            ArrayList<String> pathList = new ArrayList<String>();
            // Only the tapped item's path is sent, so the player receives a single-entry list.
            pathList.add(mImageList.get(position).getPath());
            intent.putStringArrayListExtra("pathlist", pathList);
            intent.putExtra("cast", false);
            if (mHiddenType == 1004) {
                intent.putExtra("album", "已隐藏视频");
                intent.putExtra("mode", 10001);
            } else if (mHiddenType == 1003) {
                intent.putExtra("album", "已隐藏照片");
                intent.putExtra("mode", 10002);
            }
            startActivity(intent);
        } else {
            mAlbumAdapter.choose(position);
        }
    }

    @Override
    public void onConfirmDialogClicked(Dialog dialog, int btnCode) {
        // Dialogs are told apart by reference, which is why both are kept as fields and reused.
        if (dialog == mDeleteDialog) {
            // btnCode 0 is the confirm button; any other code closes without changes.
            if (btnCode == 0) {
                // Paths are resolved before edit mode is cleared, because clearing it may drop the
                // adapter's selection.
                final List<String> choosePathList = getChooseItemPath(mAlbumAdapter.getChooseItemList());
                // A null owner means no onRefresh callback; the list is updated locally below
                // instead of being reloaded.
                new NativeRunnable(null, 0) {
                    @Override
                    public Object doInBackground() {
                        if (mHiddenType == 1003) {
                            LocalPictureDBHelperManager.getInstance().removeImagesFromHidden(choosePathList);
                        } else {
                            LocalVideoDBHelperManager.getInstance().setVideosHidden(choosePathList, false);
                        }
                        return null;
                    }
                };
                // Removes items from the visible list right away on the UI thread, while the
                // database write may still be running.
                for (String mediaPath : choosePathList) {
                    removeFromMImageList(mediaPath);
                }
                // Leaves edit mode and lets the activity reset its right-hand button to match.
                mAlbumAdapter.setEditing(false);
                ((LocalAlbumActivity) getActivity()).rightBtnClicked();
            }
        } else if (dialog == mHiddenDialog) {
            if (btnCode == 0) {
                final List<String> choosePathList = getChooseItemPath(mAlbumAdapter.getChooseItemList());
                // Unlike the delete branch, an empty or null path list skips both the database
                // write and the list update.
                if (choosePathList != null && choosePathList.size() > 0) {
                    new NativeRunnable(null, 0) {

                        @Override
                        public Object doInBackground() {
                            // Unhiding clears the hidden flag on each path so the item shows up in
                            // the normal albums again.
                            if (mHiddenType == 1003) {
                                LocalPictureDBHelperManager.getInstance().setImagesHidden(choosePathList, false);
                            } else if (mHiddenType == 1004) {
                                LocalVideoDBHelperManager.getInstance().setVideosHidden(choosePathList, false);
                            }
                            return null;
                        }
                    };
                    for (String mediaPath : choosePathList) {
                        removeFromMImageList(mediaPath);
                    }
                    mAlbumAdapter.setEditing(false);
                    ((LocalAlbumActivity) getActivity()).rightBtnClicked();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getCurrentActivity().getConnectStatusNotByBaseActivity();
        getCurrentActivity().setCurrentFragment(this);

        // Reloads from the database on every resume, so changes made in other screens appear when
        // the user returns.
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager visibility and show/hide both register this fragment as the activity's current
        // one, so activity-level actions reach the page that is on screen.
        if (isVisibleToUser) {
            getCurrentActivity().getConnectStatusNotByBaseActivity();
            getCurrentActivity().setCurrentFragment(this);
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getCurrentActivity().getConnectStatusNotByBaseActivity();
            getCurrentActivity().setCurrentFragment(this);
        }
    }

    /**
     * Must be called before the fragment's view is created; 1003 selects photos and 1004 selects
     * videos.
     */
    public void setHiddenType(int type) {
        mHiddenType = type;
    }

}
