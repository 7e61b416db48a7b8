/*
 * Builds and shows a reorderable list of local media groups: an all-images row, hidden video and
 * hidden image rows, an all-videos row, then user albums. On resume, or when the fragment is shown
 * again, initData checks the storage permission and starts an init task. When that task reports
 * back, initAlbum starts five loads whose results arrive one by one in onRefresh. The list is
 * rebuilt only after all five have reported, and a filter task then runs; a reported change starts
 * the loads again. An edit mode, switched from the host activity's top bar, enables dragging and
 * album creation and saves the album order on finish.
 */
package com.hpplay.happycast.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.captain_miao.grantap.CheckPermission;
import com.example.captain_miao.grantap.listeners.PermissionListener;
import com.example.captain_miao.grantap.utils.PermissionUtils;
import com.hpplay.happycast.AllImageChooseActivity;
import com.hpplay.happycast.LocalAlbumActivity;
import com.hpplay.happycast.LocalVideoActivity;
import com.hpplay.happycast.MainActivity;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.LocalPhotoMainAdapter;
import com.hpplay.happycast.bean.LocalListBean;
import com.hpplay.happycast.callinterface.RefreshUIInterface;
import com.hpplay.happycast.sqlite.LocalPictureDBHelperManager;
import com.hpplay.happycast.sqlite.LocalVideoDBHelperManager;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.hpplay.happycast.util.DialogFactory;
import com.hpplay.happycast.view.dragsortlistview.DragSortListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the RefreshUIInterface target of every NativeRunnable it creates and as the list's item
 * click listener, so all loading and tapping flow back through this one instance.
 */
public class LocalPhotoMainFragment extends BaseFragment implements RefreshUIInterface, AdapterView.OnItemClickListener {
    // Ports passed to NativeRunnable and echoed back in onRefresh
    private static final int RUN_GET_ALL_VISIBLE_VIDEO = 0;
    private static final int RUN_GET_ALL_VISIBLE_IMAGE = 1;
    private static final int RUN_GET_HIDDEN_VIDEO_LIST = 2;
    private static final int RUN_GET_HIDDEN_IMAGE_LIST = 3;
    private static final int RUN_GET_ALBUMS = 4;
    private static final int RUN_INIT_DATA = 5;
    private static final int RUN_FILTER_DATA = 6;

    private DragSortListView mPhotoListView;
    private LocalPhotoMainAdapter mPhotoAdatper;
    private List<LocalListBean> mList = new ArrayList<>();
    /**
     * Guards against overlapping reloads: set true when initAlbum starts its five loads and false
     * once onRefresh has rebuilt the list from them.
     */
    private boolean isInitData = false;
    private View mCoverView;

    /**
     * Each isLoad flag pairs with the result field next to it; initAlbum clears the flags and
     * onRefresh sets each one when its result arrives, even if that result is null.
     */
    private boolean isLoadHiddenVideo = false;
    private LocalListBean hiddenVideoInfo = null;
    private boolean isLoadHiddenImage = false;
    private LocalListBean hiddenImageInfo = null;
    private List<LocalListBean> albumListBean = null;
    private LocalListBean allImageInfo = null;
    private LocalListBean allVideoInfo = null;
    private boolean isLoadAllVideo = false;
    private boolean isLoadAllImage = false;
    private boolean isLoadAlbum = false;

    /**
     * Holds the name of the album just created between the dialog and onActivityResult, and is
     * reset to empty once the picked images are assigned.
     */
    private String mCreateAlbumName = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the framework attaches the returned view itself.
        return View.inflate(getActivity(), R.layout.fragment_local_photo_main, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Casts the host to MainActivity, so this fragment only works inside that activity; any
        // other host throws ClassCastException here.
        TextView connectTv = ((MainActivity) getActivity()).getMainContectTV();
        if (connectTv != null) {
            connectTv.setVisibility(View.VISIBLE);
        }
        // Only asks for the permission; loading happens in initData, which checks it again on
        // every resume.
        reqPhonePermisson();
    }

    private void initView(View view) {
        mPhotoListView = (DragSortListView) view.findViewById(R.id.f_local_phot_list);
        mPhotoAdatper = new LocalPhotoMainAdapter(getActivity(), mList);
        mPhotoListView.setAdapter(mPhotoAdatper);
        mPhotoListView.setOnItemClickListener(this);
        mPhotoListView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Moves a row by removing it at from and inserting it at to, so the index to
                // counts positions after the removal; dragging row 5 to row 2 shifts old rows 2 to
                // 4 down by one.
                LocalListBean listBean = (LocalListBean) mPhotoAdatper.getItem(from);
                mPhotoAdatper.remove(from);
                mPhotoAdatper.insert(listBean, to);
            }
        });
        mCoverView = view.findViewById(R.id.f_local_photo_cover);
        // Passing false puts the edit button in the activity's top bar for this screen.
        showMainRightView(false);
    }

    private void reqPhonePermisson() {
        boolean isGranted = PermissionUtils.hasSelfPermissions(getActivity(), "android.permission.READ_EXTERNAL_STORAGE");
        if (!isGranted) {
            CheckPermission.from(getActivity()).setPermissions("android.permission.READ_EXTERNAL_STORAGE")
                    .setPermissionListener(new PermissionListener() {
                        // Granting does nothing here; the next initData call, from onResume or
                        // onHiddenChanged, finds the permission and starts loading.
                        @Override
                        public void permissionGranted() {

                        }

                        @Override
                        public void permissionDenied() {
                            Toast.makeText(getActivity().getApplicationContext(), "如果您想使用本地模块，需要开启此权限", Toast.LENGTH_SHORT).show();
                        }
                    }).check();
        }
    }

    /**
     * Synchronized on the fragment so two callers cannot both start an init task at once; without
     * the permission nothing is loaded and the list keeps its old rows.
     */
    private synchronized void initData() {
        boolean isGranted = PermissionUtils.hasSelfPermissions(getActivity(), "android.permission.READ_EXTERNAL_STORAGE");
        if (isGranted) {
            // The result is ignored; what matters is that onRefresh receives RUN_INIT_DATA, which
            // then starts initAlbum.
            new NativeRunnable(LocalPhotoMainFragment.this, RUN_INIT_DATA) {
                @Override
                public Object doInBackground() {
                    LocalPictureDBHelperManager.getInstance().isNeedQueryLocalImage();
                    return null;
                }
            };
            Log.i("init","initdata");
        }
    }

    private void initAlbum() {
        // Skipped while a previous round is still loading or while the adapter is in edit mode, so
        // rows are not replaced under an active drag.
        if (!isInitData && !(mPhotoAdatper != null && mPhotoAdatper.getEditStatus())) {
            Log.i("init","initAlbum");
            isInitData = true;
            // Clearing all five flags before starting the loads makes onRefresh wait for fresh
            // results instead of reusing those from the last round.
            isLoadHiddenImage = false;
            isLoadHiddenVideo = false;
            isLoadAllVideo = false;
            isLoadAllImage = false;
            isLoadAlbum = false;
            new NativeRunnable(LocalPhotoMainFragment.this, RUN_GET_ALL_VISIBLE_VIDEO) {
                @Override
                public Object doInBackground() {
                    return LocalVideoDBHelperManager.getInstance().getCachedVisibleVideoListInfo();
                }
            };
            new NativeRunnable(LocalPhotoMainFragment.this, RUN_GET_ALL_VISIBLE_IMAGE) {
                @Override
                public Object doInBackground() {
                    return LocalPictureDBHelperManager.getInstance().getCachedVisibleImageListInfo();
                }
            };
            new NativeRunnable(LocalPhotoMainFragment.this, RUN_GET_HIDDEN_VIDEO_LIST) {
                @Override
                public Object doInBackground() {
                    return LocalVideoDBHelperManager.getInstance().getCachedHiddenVideoListInfo();
                }
            };
            new NativeRunnable(LocalPhotoMainFragment.this, RUN_GET_HIDDEN_IMAGE_LIST) {
                @Override
                public Object doInBackground() {
                    return LocalPictureDBHelperManager.getInstance().getCachedHiddenImageListInfo();
                }
            };
            new NativeRunnable(LocalPhotoMainFragment.this, RUN_GET_ALBUMS) {
                @Override
                public Object doInBackground() {
                    return LocalPictureDBHelperManager.getInstance().getAlbumList();
                }
            };
        }
    }

    @Override
    public void onRefresh(Object object, int port) {
        // Each load case stores its result and sets its flag, then falls through to the
        // completeness check below; RUN_INIT_DATA also reaches that check, but after initAlbum has
        // cleared the flags it cannot pass.
        switch (port) {
            case RUN_GET_ALL_VISIBLE_VIDEO:
                isLoadAllVideo = true;
                allVideoInfo = (LocalListBean) object;
                break;
            case RUN_GET_ALL_VISIBLE_IMAGE:
                isLoadAllImage = true;
                allImageInfo = (LocalListBean) object;
                break;
            case RUN_GET_HIDDEN_VIDEO_LIST:
                isLoadHiddenVideo = true;
                hiddenVideoInfo = (LocalListBean) object;
                break;
            case RUN_GET_HIDDEN_IMAGE_LIST:
                isLoadHiddenImage = true;
                hiddenImageInfo = (LocalListBean) object;
                break;
            case RUN_GET_ALBUMS:
                isLoadAlbum = true;
                albumListBean = (List<LocalListBean>) object;
                break;
            case RUN_INIT_DATA:
                initAlbum();
                break;
            case RUN_FILTER_DATA:
                // Expects a non-null Boolean from filterData; false ends the chain, true starts
                // another full reload.
                boolean isChanged = (boolean) object;
                if (isChanged) {
                    initAlbum();
                }
                return;
        }

        // Rebuilds only when all five loads of the current round have reported; addHiddenData then
        // clears the two hidden flags, so a stray later result cannot rebuild again.
        if (isLoadAllImage && isLoadAllVideo && isLoadHiddenVideo && isLoadHiddenImage && isLoadAlbum) {
            if (mCoverView != null) {
                mCoverView.setClickable(true);
            }
            // Fixed order: all images first, then hidden video, hidden images, all videos, and
            // albums last; for example images, one hidden video, videos and albums A and B give
            // five rows in that order.
            mList.clear();
            if (allImageInfo != null) {
                mList.add(0, allImageInfo);
            }

            addHiddenData();
            if (allVideoInfo != null) {
                allVideoInfo.setTitle("我的视频");
                mList.add(allVideoInfo);
            }
            if (albumListBean != null) {
                mList.addAll(albumListBean);
            }


            mPhotoAdatper.notifyDataSetChanged();
            isInitData = false;
            mCoverView.setClickable(false);
            // A filter pass follows every rebuild; while it reports a change, initAlbum runs
            // again, so rounds repeat until filterData returns false.
            new NativeRunnable(LocalPhotoMainFragment.this, RUN_FILTER_DATA) {
                @Override
                public Object doInBackground() {
                    return LocalPictureDBHelperManager.getInstance().filterData();
                }
            };
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the image picker started by createAlbumListener.
        if (requestCode == 1 && data != null) {
            List<String> pathList = data.getStringArrayListExtra("pathlist");
            if (pathList == null || pathList.size() == 0) {
                return;
            }
            for (String path : pathList) {
                // Each picked path is assigned to the album named in mCreateAlbumName before that
                // album's screen is opened with type 1002.
                LocalPictureDBHelperManager.getInstance().setImageAlbumName(path, mCreateAlbumName);
            }
            LocalPictureDBHelperManager.getInstance().deletEmptyRow(mCreateAlbumName);
            Intent intent = new Intent(getActivity(), LocalAlbumActivity.class);
            intent.putExtra("type", 1002);
            intent.putExtra("album", mCreateAlbumName);
            startActivity(intent);
            // Uses the first picked image as the new album's icon, relying on its row still being
            // the last entry in mList, where createAlbumListener appended it.
            mList.get(mList.size() - 1).setIconPath(pathList.get(0));
            mCreateAlbumName = "";
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (mPhotoAdatper.getEditStatus()) {
            // In edit mode the first row opens the create-album dialog
            if (position == 0) {
                mAlbumDialog = DialogFactory.createAlbumDialog(getActivity(), createAlbumListener, false);
                mAlbumDialog.show();
            } else {
                LocalListBean bean = mList.get(position);
                // Types 1000, 1001, 1003 and 1004 are the fixed rows; tapping one turns dragging
                // off, and tapping any other row, such as a 1002 album, turns it back on, so drag
                // state follows the last tapped row.
                if (bean.getBeanType() == 1000 || bean.getBeanType() == 1001 || bean.getBeanType() == 1003 || bean.getBeanType() == 1004) {
                    mPhotoListView.setDragEnabled(false);
                } else {
                    mPhotoListView.setDragEnabled(true);
                }
            }
        } else {
            LocalListBean bean = mList.get(position);
            // Outside edit mode, a type 1001 row opens the video screen and every other row opens
            // the album screen with its type and title.
            if (bean.getBeanType() == 1001) {
                Intent intent = new Intent(getActivity(), LocalVideoActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), LocalAlbumActivity.class);
                intent.putExtra("type", bean.getBeanType());
                intent.putExtra("album", bean.getTitle());
                startActivity(intent);
            }
        }
    }

    /**
     * Button code 0 is the create path and any other code just closes the dialog; a duplicate name
     * shows a toast and keeps the dialog open.
     */
    DialogFactory.DialogWithEditListener createAlbumListener = new DialogFactory.DialogWithEditListener() {
        @Override
        public void onEditDialogClicked(int btnCode, String editStr) {
            if (btnCode == 0) {
                if (LocalPictureDBHelperManager.getInstance().isAlbumExist(editStr)) {
                    Toast.makeText(getActivity().getApplicationContext(), "该相册已经存在", Toast.LENGTH_SHORT).show();
                } else {
                    mAlbumDialog.dismiss();
                    // A new album is stored first, then appended as an empty 1002 row, and the
                    // picker is opened so onActivityResult can fill it.
                    LocalPictureDBHelperManager.getInstance().insertAlbum(editStr);
                    LocalListBean bean = new LocalListBean();
                    bean.setSize(0);
                    bean.setTitle(editStr);
                    bean.setBeanType(1002);
                    mList.add(bean);
                    mPhotoAdatper.notifyDataSetChanged();
                    mCreateAlbumName = editStr;
                    Intent intent = new Intent(getActivity(), AllImageChooseActivity.class);
                    startActivityForResult(intent, 1);
                }
            } else {
                mAlbumDialog.dismiss();
            }
        }
    };
    /**
     * Assigned in onItemClick before the dialog is shown, which is the only way
     * createAlbumListener can be reached, so it is set whenever the listener dismisses it.
     */
    private Dialog mAlbumDialog;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible reloads and shows the edit button; becoming hidden hands the top bar
        // back to the activity and leaves edit mode.
        if (!hidden) {
            initData();
            showMainRightView(false);
        } else {
            showMainRightView(true);
        }
        TextView connectTv = ((MainActivity) getActivity()).getMainContectTV();
        if (connectTv != null) {
            connectTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True restores the activity's warning button and its click handler and ends edit mode; false
     * installs an edit button that starts edit mode when tapped.
     */
    public void showMainRightView(boolean isShowMain) {
        if (getActivity() != null) {
            final ImageView search = ((MainActivity) getActivity()).getMainSearchIV();
            final TextView rightTxt = ((MainActivity) getActivity()).getMainRightTxt();
            if (isShowMain) {
                search.setImageResource(R.drawable.topbar_warning_button);
                search.setOnClickListener((MainActivity) getActivity());
                rightTxt.setVisibility(View.GONE);
                search.setVisibility(View.VISIBLE);
                mPhotoAdatper.setEdit(false);
                mPhotoListView.setDragEnabled(false);
                ((MainActivity) getActivity()).getleftLinkTxt().setVisibility(View.VISIBLE);
            } else {
                search.setImageResource(R.drawable.topbar_adit_button);
                search.setVisibility(View.VISIBLE);
                search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Entering edit mode replaces the edit button with a done label and hides
                        // the activity's left link until done is tapped.
                        mPhotoAdatper.setEdit(true);
                        mPhotoListView.setDragEnabled(true);
                        search.setVisibility(View.GONE);
                        rightTxt.setText("完成");
                        rightTxt.setVisibility(View.VISIBLE);
                        rightTxt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPhotoAdatper.setEdit(false);
                                mPhotoListView.setDragEnabled(false);
                                rightTxt.setVisibility(View.GONE);
                                search.setVisibility(View.VISIBLE);
                                // Collects album titles in on-screen order, skipping fixed rows;
                                // rows of images, videos, B and A save [B, A] as the new album
                                // order.
                                List<String> albumList = new ArrayList<>();
                                for (LocalListBean listBean : mList) {
                                    if (listBean.getBeanType() == 1002) {
                                        albumList.add(listBean.getTitle());
                                    }
                                }
                                LocalPictureDBHelperManager.getInstance().resetAlbumsOrder(albumList);
                                ((MainActivity) getActivity()).getleftLinkTxt().setVisibility(View.VISIBLE);
                            }
                        });
                        ((MainActivity) getActivity()).getleftLinkTxt().setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume starts the full chain: initData, then RUN_INIT_DATA, then initAlbum's five
        // loads.
        initData();
    }

    private void addHiddenData() {
        // The hidden rows are added only when both hidden loads have finished and at least one
        // returned data. Clearing the flags afterwards, with or without hidden rows, means no later
        // onRefresh rebuilds the list until initAlbum has loaded fresh results.
        if (isLoadHiddenVideo && isLoadHiddenImage && (hiddenImageInfo != null || hiddenVideoInfo != null)) {
            if (hiddenVideoInfo != null) {
                // Hidden rows are new beans that carry only the loaded size, a fixed title and
                // their own type, 1004 for video and 1003 for images.
                LocalListBean listBean = new LocalListBean();
                listBean.setSize(hiddenVideoInfo.getSize());
                listBean.setBeanType(1004);
                listBean.setTitle("已隐藏视频");
                mList.add(listBean);
            }
            if (hiddenImageInfo != null) {
                LocalListBean listBean = new LocalListBean();
                listBean.setSize(hiddenImageInfo.getSize());
                listBean.setBeanType(1003);
                listBean.setTitle("已隐藏照片");
                mList.add(listBean);
            }
            // The stored hidden results are cleared after use, so the next rebuild depends on the
            // next round of loads.
            hiddenImageInfo = null;
            hiddenVideoInfo = null;
        }
        isLoadHiddenVideo = false;
        isLoadHiddenImage = false;
    }
}
