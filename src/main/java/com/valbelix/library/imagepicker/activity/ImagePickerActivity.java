/*
 * Runs a grid picker of local photos and videos whose picked items live in the shared
 * MediaSelection singleton. The grid, the horizontal strip of picked items and the confirm and
 * preview buttons are all redrawn from that singleton after each change. A background scan, chosen
 * from the image and video flags, hands album folders to ImageFolderCallback, which fills the grid
 * from the first folder, applies preselected paths and builds the folder popup. Confirming either
 * returns the selected paths to the caller, after an oversize check when the "chatui_return_paths"
 * extra is set, or goes through device connection, a TV meeting check, optional compression, and
 * the preview and upload screens, whose results come back through onActivityResult. Connection
 * callbacks arrive only between onResume and onPause, and releaseResources undoes the event
 * registration, the shared selection and the preview or privacy-screen state set up in initView.
 */
package com.valbelix.library.imagepicker.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.ar.ImageCompressor;
import com.bytedance.sdk.commonsdk.biz.proguard.br.MediaFile;
import com.bytedance.sdk.commonsdk.biz.proguard.br.AlbumFolder;
import com.bytedance.sdk.commonsdk.biz.proguard.ir.FileSizeUtils;
import com.bytedance.sdk.commonsdk.biz.proguard.ir.MediaFileUtils;
import com.bytedance.sdk.commonsdk.biz.proguard.ir.PermissionRequester;
import com.bytedance.sdk.commonsdk.biz.proguard.ir.ThreadUtils;
import com.bytedance.sdk.commonsdk.biz.proguard.ir.MediaDateFormat;
import com.bytedance.sdk.commonsdk.biz.proguard.jr.ImageFolderPopupWindow;
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.cls.plugin.network_diagnosis.NetDiagnosisManager;
import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.ModuleFunHelper;
import com.hpplay.common.manager.ObserverManager;
import com.hpplay.common.manager.PassMsgManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.event.WechatFileEvent;
import com.hpplay.externalscreen.photo.PictureExpansion;
import com.hpplay.externalscreen.photo.PictureExternalPreviewActivity;
import com.hpplay.helper.CheckTvSupportFucHelper;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.ITvStatusManagerProvider;
import com.hpplay.helper.PermissionChecker;
import com.hpplay.picturelib.entity.LocalMedia;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.recyclerview.LinearDividerDecoration;
import com.hpplay.view.utils.GlobalWindowUtil;
import com.valbelix.library.imagepicker.R;
import com.valbelix.library.imagepicker.adapter.BottomSelectedAdapter;
import com.valbelix.library.imagepicker.adapter.ImageFoldersAdapter;
import com.valbelix.library.imagepicker.adapter.ImagePickerAdapter;
import com.valbelix.library.imagepicker.dialog.OversizeMediaDialog;
import com.valbelix.library.imagepicker.provider.ImagePickerProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own grid item listener, folder popup listener and connection listener, so
 * every callback works on the same fields and on the one MediaSelection instance.
 */
public class ImagePickerActivity extends BaseActivity implements ImagePickerAdapter.ImagePickerActionListener, ImageFoldersAdapter.OnImageFolderChangeListener, ConnectListener {
    private static final String TAG = "ImagePickerActivity";
    public static final String CHOOSE_PHOTO = "choosePhoto";
    /**
     * REQUEST_PREVIEW (1) and REQUEST_CAMERA (2) are activity request codes. MODE_FOUR and
     * MODE_FIVE below are also used as request codes, so these values must stay different from 4
     * and 5.
     */
    public static final int REQUEST_PREVIEW = 1;
    public static final int REQUEST_CAMERA = 2;
    /**
     * Key under which castWxChatFile returns the file list of the stored event.
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    /**
     * Shown as soon as initView runs. It is cancelled by the first scan callback or dismissed in
     * onDestroy, and set to null in both places, so null means it is already gone.
     */
    private ProgressDialog scanProgressDialog;
    private TextView titleText;
    private ImageView arrowView;
    private TextView commitButton;
    private TextView previewButton;
    private ImageView originalCheckView;
    private LinearLayout originalLayout;
    private TextView timeHintView;
    private LinearLayout bottomTipsLayout;
    private LinearLayout wechatLayout;
    private LinearLayout albumPermLayout;
    private TextView albumPermText;
    private RecyclerView mediaRecyclerView;
    /**
     * Read by updateTimeHint to find the first visible grid position.
     */
    private GridLayoutManager gridManager;
    private ImagePickerAdapter mediaAdapter;
    private ImageFolderPopupWindow folderPopup;
    /**
     * Backing list given to ImagePickerAdapter in initView. It is only cleared and refilled in
     * place, never reassigned, so the adapter always sees the current contents after a notify.
     */
    private List<MediaFile> mediaList;
    /**
     * Backing list of the bottom strip adapter. refreshBottomList refills this same instance from
     * the shared selection.
     */
    private List<MediaFile> selectedList;
    /**
     * Fade state of the date hint, so showTimeHint and hideTimeHint only animate when the state
     * actually changes.
     */
    private boolean timeHintShown;
    // 是否选中原图
    private Boolean originalChecked = Boolean.TRUE;
    private List<AlbumFolder> folderList;
    // 延时任务Handler（用于时间提示隐藏）
    private Handler delayHandler = new Handler();
    // 延时任务Runnable（用于隐藏时间提示）
    private Runnable hideTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // 隐藏时间提示
            hideTimeHint();
        }
    };
    /**
     * Used only for the delayed network ping posted in onResume. onDestroy removes its pending
     * callbacks.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Event held while a device connection is pending. When it is non-null, onConnect returns the
     * event's files instead of the picked media. commitSelection resets it to null.
     */
    private WechatFileEvent wechatFileEvent = null;
    private RecyclerView bottomRecyclerView;
    private BottomSelectedAdapter bottomAdapter;
    private boolean singleTypeOnly;
    /**
     * Copied from config in initConfig and also pushed to MediaSelection there. Used in the
     * max-count toasts and in the "count/max" button texts.
     */
    private int maxSelectCount;
    private int maxVideoSizeMb;
    private int maxImageSizeMb;
    /**
     * initView sets exactly one of these two helpers: previewHelper when
     * PictureExpansion.getInstance() is non-null, otherwise a newly shown scannerHelper.
     * releaseResources restores whichever one was set and nulls it.
     */
    private com.bytedance.sdk.commonsdk.biz.proguard.xf.PickerPrivacyScreen scannerHelper;
    private PictureExpansion previewHelper;
    /**
     * File the camera is told to write to. Set in openCamera and read when the REQUEST_CAMERA
     * result arrives.
     */
    private String capturePath;
    /**
     * Starts from config and may be set to true by checkTvAndCast. It picks createMeeting over
     * upload or preview, shows the extra file row in refreshMediaPermissionView, and changes the
     * reported content_type and trigger_time.
     */
    private boolean castToTv;
    private boolean allowCameraItem;
    private boolean hasImagePermission;
    private boolean hasVideoPermission;
    /**
     * When set while a cast is running, updateTimeHint shows a privacy notice in place of the date
     * and keeps the hint visible.
     */
    private boolean castScreenPrivate;
    /**
     * null stands for the first, all-media folder (index 0). Any other name is applied again by
     * filterByFolder after each scan.
     */
    private String selectedFolderName = null;
    /**
     * MODE_FOUR (4) is the request code of the external preview and MODE_FIVE (5) that of the
     * upload screen. MODE_FIVE * 1000 is the audio permission request, MODE_SIX (6) the partial
     * media permission request, and MODE_TWO is the "choosePhoto" value sent by castWxChatFile.
     */
    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;
    private static final int MODE_THREE = 3;
    private static final int MODE_FOUR = 4;
    private static final int MODE_FIVE = 5;
    private static final int MODE_SIX = 6;
    private static final int MODE_NONE = 0;
    /**
     * Makes onResume start the media scan only on the first resume. Later scans come only from the
     * MODE_SIX permission result.
     */
    private boolean initialized = false;
    /**
     * Set by the first scan callback that finds preselected paths in config.
     */
    private boolean folderLoaded = false;

    /**
     * Converts the current shared selection, in its order, into new LocalMedia objects carrying
     * only path, duration and MIME type. Both the device list and the external preview and upload
     * screens receive media in this form.
     */
    private ArrayList<LocalMedia> buildLocalMediaList() {
        List<MediaFile> mediaList = com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedMedia();
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (MediaFile media : mediaList) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(media.getPath());
            localMedia.setDuration(media.getDuration());
            localMedia.setMimeType(media.getMimeType());
            list.add(localMedia);
        }
        return list;
    }

    /**
     * Called from commitSelection with "selection contains a video" and from the audio permission
     * result with true. In the meeting branch a true argument always skips compression.
     */
    private void goToCastOrReturn(boolean uploadIfNeeded) {
        // Return-path mode never casts. With no oversize file the paths go straight back,
        // otherwise the oversize dialog decides.
        if (getIntent().getBooleanExtra("chatui_return_paths", false)) {
            ArrayList<MediaFile> selected = new ArrayList<>(com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedMedia());
            ArrayList<MediaFile> oversize = findOversizeMedia(selected);
            if (oversize.isEmpty()) {
                returnResult(false, 0);
            } else {
                showOversizeDialog(selected, oversize);
            }
            return;
        }

        if (!ModuleFunHelper.INSTANCE.isInMeeting()) {
            // Without a connected device the selection is passed to the device list. Casting
            // resumes later through onConnect, which calls checkTvAndCast.
            if (!isConnected()) {
                ArrayList<LocalMedia> list = buildLocalMediaList();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("castFileContent", list);
                ARouterUtils.navigation("/app/DeviceListActivity", bundle);
                return;
            }
            // A screen cast that is already running on a connected TV is stopped before the new
            // content is handled.
            if (SDKManager.getInstance().isCastScreening("ImagePickerActivity") && SDKManager.getInstance().isConnectTv()) {
                SDKManager.getInstance().stopPlay();
            }
            checkTvAndCast();
            return;
        }

        // Inside a meeting, the images are compressed only when the original toggle is off and the
        // argument is false. For example, original off with no video (false) compresses, while
        // original off from the permission result (true) returns the raw paths.
        if (!com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().isOriginal() && !uploadIfNeeded) {
            uploadFiles(com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedMedia());
        } else {
            finishWithSelection();
        }
    }

    /**
     * Compresses every item of the list on a background task into the configured directory. Items
     * below the configured size in KB are passed to ignoreBy. The activity then finishes with
     * either the compressed or the original paths.
     */
    private void uploadFiles(final List<MediaFile> list) {
        ThreadUtils.execute(new ThreadUtils.Task<List<File>>() {
            @Override
            public List<File> doInBackground() throws Exception {
                return ImageCompressor.with(ImagePickerActivity.this.getApplicationContext())
                    .load(list)
                    .setTargetDir(com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().getCompressDir())
                    .ignoreBy(com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().getCompressIgnoreKb())
                    .compressAll();
            }

            @Override
            public void onResult(List<File> files) {
                // No result, an empty result or a count that does not match the input finishes
                // with the uncompressed selection, because the compressed files could not be
                // paired with the selected items by index.
                if (files == null || files.size() <= 0 || files.size() != list.size()) {
                    finishWithSelection();
                    return;
                }
                applyCompressedPaths(list, files);
            }
        });
    }

    /**
     * Asks the TV status provider whether the TV is in a meeting and picks the next step in its
     * callback: meeting creation, the upload screen, or the external preview.
     */
    private void checkTvAndCast() {
        ITvStatusManagerProvider provider = ARouterUtils.getProvider(ITvStatusManagerProvider.class);
        provider.checkTvInMeeting(true, new Function4<Boolean, String, Integer, Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean sameUserId, String tvName, Integer meetingStatus, Boolean isSdkSupportUpload) {
                // Status 0 for the same user switches to meeting mode. Status 4 for the same user
                // without upload support shows a toast and stops. Every other combination keeps
                // the current castToTv value.
                if (sameUserId && meetingStatus == 0) {
                    castToTv = true;
                } else if (sameUserId && meetingStatus == 4 && !isSdkSupportUpload) {
                    ToastUtils.toastMessage(R.string.current_tv_is_in_meeting);
                    return null;
                }
                // castToTv may already be true from config, so this branch also runs when the
                // callback did not set it.
                if (castToTv) {
                    if (!CheckTvSupportFucHelper.INSTANCE.checkSupportCastDoc()) {
                        return null;
                    }
                    createMeeting();
                } else {
                    // A connection of type 4 to a TV goes to the upload screen. Any other
                    // connection opens the external preview at the first item.
                    if (isTvConnectedForCast()) {
                        navigateToUpload();
                    } else {
                        openPreviewFromStart();
                    }
                }
                return null;
            }
        });
    }

    /**
     * Returns the selected items larger than the per-type limits passed in the intent extras
     * "imageLimitMb" and "videoLimitMb". A missing extra gives 0, which turns the check off for
     * that type.
     */
    private ArrayList<MediaFile> findOversizeMedia(List<MediaFile> selected) {
        int imageLimit = getIntent().getIntExtra("imageLimitMb", 0);
        int videoLimit = getIntent().getIntExtra("videoLimitMb", 0);
        ArrayList<MediaFile> resultList = new ArrayList<>();
        for (MediaFile media : selected) {
            String path = media.getPath();
            // 限制单位为MB，0表示不限制
            int limit = MediaFileUtils.isVideo(path) ? videoLimit : imageLimit;
            if (limit > 0) {
                File file = new File(path);
                // The 1024L factors make the product a long, so large limits do not overflow int.
                // For example, a limit of 20 gives 20971520 bytes, and a 21000000-byte file counts
                // as oversize.
                if (file.length() > (limit * 1024L * 1024L)) {
                    resultList.add(media);
                }
            }
        }
        return resultList;
    }

    /**
     * Pairs each selected item with the compressed file at the same index and records the result
     * on the item. The compressed paths then replace the shared selection, so finishWithSelection
     * returns them.
     */
    private void applyCompressedPaths(List<MediaFile> list, List<File> result) {
        if (list != null && result != null) {
            int size = list.size();
            List<String> urlList = new ArrayList();
            // If the counts differ, nothing is paired and urlList stays empty, so the original
            // selection is returned unchanged.
            if (result.size() == size) {
                for (int i = 0; i < size; ++i) {
                    File file = result.get(i);
                    // A null entry is skipped, so urlList can be shorter than the selection. Only
                    // a non-empty urlList replaces what MediaSelection.getInstance() holds.
                    if (file != null) {
                        String path = file.getAbsolutePath();
                        MediaFile media = list.get(i);
                        boolean hasPath = !TextUtils.isEmpty(path);
                        // An empty absolute path marks the item to use its original and clears its
                        // compress path.
                        media.setUseOriginal(!hasPath);
                        media.setCompressPath(hasPath ? path : null);
                        urlList.add(path);
                    }
                }
            }

            if (!urlList.isEmpty()) {
                com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().clear();
                com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().addPaths(urlList);
            }

            // Runs whether or not the selection was replaced. For example, 3 items with 3
            // compressed files return the 3 compressed paths.
            this.finishWithSelection();
        }
    }

    /**
     * Fades the date hint out over 300 ms. It is run by hideTimeRunnable 1500 ms after the last
     * scroll update.
     */
    private void hideTimeHint() {
        if (this.timeHintShown) {
            this.timeHintShown = false;
            ObjectAnimator.ofFloat(this.timeHintView, "alpha", new float[]{1.0F, 0f}).setDuration(300L).start();
        }
    }

    /**
     * Sets up the horizontal strip of picked items under the grid. Tapping an item in the strip
     * removes it from the shared selection.
     */
    private void initBottomList() {
        this.bottomRecyclerView = (RecyclerView) this.findViewById(R.id.choose_rv);
        // Orientation 0 is horizontal and false keeps the normal, unreversed order.
        this.bottomRecyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        int paddingOffset = Utils.dip2px(this, 8.0F);
        int symbolSpace = paddingOffset * 2;
        this.bottomRecyclerView.addItemDecoration(new LinearDividerDecoration(0, symbolSpace, paddingOffset, paddingOffset * 2, true, true));
        this.bottomAdapter = new BottomSelectedAdapter();
        // This instance is the adapter's data. refreshBottomList mutates it in place, so it must
        // not be replaced later.
        this.selectedList = new ArrayList<>();
        this.bottomAdapter.setData(this.selectedList);
        this.bottomRecyclerView.setAdapter(this.bottomAdapter);
        this.bottomAdapter.setListener(new BottomSelectedAdapter.BottomSelectedClickListener() {
            @Override
            public void onItemClick(int index, MediaFile media) {
                // Only a successful unselect redraws the strip, the grid badges and the buttons.
                if (com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().unselect(media)) {
                    refreshBottomList();
                    mediaAdapter.refreshPayloads();
                    refreshSelectionButtons();
                }
            }
        });
    }


    /**
     * A device connection is required, its reported type must equal 4, and the SDK must report a
     * TV connection.
     */
    private boolean isTvConnectedForCast() {
        return isConnected() && SDKManager.getInstance().getOnConnectedType() == 4 && SDKManager.getInstance().isConnectTv();
    }

    private void finishWithSelection() {
        finishWithFlag(false);
    }

    private void finishWithFlag(boolean forceMirror) {
        returnResult(forceMirror, 0);
    }

    /**
     * Ends the picker with RESULT_OK. The "selectItems" extra holds the selected paths,
     * "forceMirror" the flag, and "oversizeCount" the count, which is 0 except on the oversize
     * dialog paths.
     */
    private void returnResult(boolean forceMirror, int overSize) {
        // The paths are copied before the shared selection is cleared below, so the result keeps
        // its contents after the clear.
        List<String> paths = new ArrayList<>(com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedPaths());
        for (String path : paths) {
            Log.i("ImagePath", path + "+++++++");
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("selectItems", (ArrayList<String>) paths);
        intent.putExtra("forceMirror", forceMirror);
        intent.putExtra("oversizeCount", overSize);
        setResult(RESULT_OK, intent);
        // The selection is cleared after the result is built, so an activity opened later starts
        // empty.
        com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().clear();
        finish();
    }


    /**
     * Undoes what initView and onResume set up. It runs from the back button and again from
     * onDestroy, so each step must tolerate a repeat.
     */
    private void releaseResources() {
        try {
            // Any exception in this block skips the remaining steps in it and is only logged.
            LeboEvent.getDefault().unRegister(this);
            ObserverManager.getInstance().remove(this);
            com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().clear();
            com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().getImageLoader().clearMemoryCache();
            PassMsgManager.Companion.getInstance().notifyTvQuitCasType();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        } finally {
            if (previewHelper != null) {
                try {
                    previewHelper.resumePlayback();
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                previewHelper = null;
            }
            if (scannerHelper != null) {
                try {
                    scannerHelper.hide();
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                scannerHelper = null;
            }
        }
    }

    /**
     * Both fields exist only after initBottomList, so earlier calls do nothing.
     */
    private void refreshBottomList() {
        if (selectedList != null && bottomAdapter != null) {
            selectedList.clear();
            selectedList.addAll(com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedMedia());
            bottomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the extra file row in TV mode and sets the permission prompt from the media permission
     * type: -1 for no access, 0 for full access, 1 for partial access.
     */
    private void refreshMediaPermissionView() {
        if (castToTv) {
            bottomTipsLayout.setVisibility(View.VISIBLE);
            wechatLayout.setVisibility(View.VISIBLE);
        } else {
            // Outside TV mode only the file row is hidden; bottomTipsLayout keeps its visibility.
            wechatLayout.setVisibility(View.GONE);
        }
        int permissType = PermissionChecker.getMediaPermissionType(this);
        // Any type other than -1, 0 or 1 leaves the permission row as it is. Type -1 shows a
        // prompt to open the photo and video permission, and type 1 a prompt that only some photos
        // can be chosen.
        switch (permissType) {
            case -1:
                bottomTipsLayout.setVisibility(View.VISIBLE);
                albumPermLayout.setVisibility(View.VISIBLE);
                albumPermText.setText("未允许晴空助手访问照片库，点击打开照片和视频权限");
                break;
            case 0:
                albumPermLayout.setVisibility(View.GONE);
                break;
            case 1:
                bottomTipsLayout.setVisibility(View.VISIBLE);
                albumPermLayout.setVisibility(View.VISIBLE);
                albumPermText.setText("当前仅部分照片可选，选择更多照片点击这里");
                break;
        }
    }

    @SafeVarargs
    private final void reportButtonClick(String buttonPage, String buttonName, Pair<String, Object>... params) {
        JSONArray jSONArray = new JSONArray();
        JSONObject jSONObject = new JSONObject();
        for (Pair<String, Object> pair : params) {
            try {
                jSONObject.put(pair.first, pair.second);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
        jSONArray.put(jSONObject);
        DataReportBaseHelper.Companion.getInstance().buttonClickEvent(buttonPage, buttonName, null, null, jSONArray.toString(), null);
    }

    private void reportOversizeEvent(String subAction, int totalCount, int oversizeCount, int remainCount) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("total_count", totalCount);
        props.put("oversize_count", oversizeCount);
        props.put("remain_count", remainCount);
        // "view" is reported as a page view. Every other sub-action is reported as a click.
        String actionType = "view".equals(subAction) ? "page_view" : "click";
        EventReporter.getInstance().report("album_oversize", "文件过大抽屉", actionType, subAction, props);
    }

    /**
     * Applies the folder the user picked again after a rescan has reset mediaList to the first
     * folder. The first folder whose name matches wins, and if none matches the grid stays on the
     * first folder.
     */
    private void filterByFolder() {
        if (this.selectedFolderName == null || this.selectedFolderName.isEmpty()) {
            return;
        }
        // Index 0 is skipped because picking it sets selectedFolderName to null.
        for (int i = 1; i < this.folderList.size(); i++) {
            AlbumFolder mediaFolder = this.folderList.get(i);
            if (this.selectedFolderName.equals(mediaFolder.getName())) {
                this.mediaList.clear();
                this.mediaList.addAll(mediaFolder.getMediaFiles());
                this.titleText.setText(this.selectedFolderName);
                return;
            }
        }
    }

    /**
     * Reports the page view with a content type and source taken from the configured entrance.
     */
    private void reportPageViewEvent() {
        try {
            int entrance = com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().getEntrance();
            String contentType = "523";
            String pageSource;
            // For example, entrance 1 with castToTv gives source "home_page" and content_type
            // "52". Entrance 3 keeps "523", and any other entrance sends empty strings for both.
            if (entrance == 1) {
                pageSource = "home_page";
                if (castToTv) {
                    contentType = "52";
                }
            } else if (entrance == 2) {
                pageSource = "cast_page";
                contentType = "52";
            } else if (entrance == 3) {
                pageSource = "shortcut_page";
            } else {
                contentType = "";
                pageSource = "";
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("content_type", contentType);
            // trigger_time is sent only in TV mode: "2" inside a meeting and "1" outside.
            if (castToTv) {
                jSONObject.put("trigger_time", "" + (ModuleFunHelper.INSTANCE.isInMeeting() ? 2 : 1));
            }
            JSONArray jSONArray = new JSONArray();
            jSONArray.put(jSONObject);
            DataReportBaseHelper.Companion.getInstance()
                .pageViewEvent("select_content_page", pageSource, null, jSONArray.toString(), null);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imagepicker;
    }

    @Override
    protected void loadData() {}

    @Override
    protected void initConfig() {
        this.allowCameraItem = com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().isShowCamera();
        this.hasImagePermission = com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().isShowImage();
        this.hasVideoPermission = com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().isShowVideo();
        this.singleTypeOnly = com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().isSingleType();
        this.maxSelectCount = com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().getMaxCount();
        this.maxVideoSizeMb = com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().getMaxVideoSizeMb();
        this.maxImageSizeMb = com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().getMaxImageSizeMb();
        // The selection limit is pushed to MediaSelection.getInstance() before any item can be picked.
        com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().setMaxCount(this.maxSelectCount);
        this.castScreenPrivate = com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().isCastPrivate();
        this.castToTv = com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().isCastToTv();
    }

    @Override
    public void beforeConnect(LelinkServiceInfo lelinkServiceInfo) {
        com.bytedance.sdk.commonsdk.biz.proguard.listener.ConnectCallbacks.connectService(this, lelinkServiceInfo);
    }

    @Override
    public void onImageFolderChange(View view, int index) {
        AlbumFolder selection = this.folderList.get(index);
        String folderName = selection.getName();
        if (!TextUtils.isEmpty(folderName)) {
            this.titleText.setText(folderName);
        }
        // Index 0 resets the filter so rescans keep showing all media.
        this.selectedFolderName = index == 0 ? null : folderName;
        this.mediaList.clear();
        this.mediaList.addAll(selection.getMediaFiles());
        this.mediaAdapter.notifyDataSetChanged();
        // The dismiss listener set in the scan callback restores the window alpha.
        this.folderPopup.dismiss();
    }

    @Override
    protected void initListener() {
        ImageView backButton = (ImageView) this.findViewById(R.id.iv_actionBar_back);
        backButton.setImageResource(R.drawable.icon_x_white);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Resources are released before finish. onDestroy calls releaseResources again,
                // which is why it tolerates repeats.
                releaseResources();
                ImagePickerActivity.this.setResult(RESULT_CANCELED);
                ImagePickerActivity.this.finish();
            }
        });
        this.commitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                commitSelection();
            }
        });
        this.previewButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The preview screen gets a copy of the current selection through the shared
                // holder rather than through the intent.
                com.bytedance.sdk.commonsdk.biz.proguard.ir.PreviewMediaHolder.getInstance()
                    .setMediaList(new ArrayList(com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedMedia()));
                Intent intent = new Intent(ImagePickerActivity.this, ImagePreActivity.class);
                intent.putExtra("isSelectedPreview", true);
                intent.putExtra("imagePosition", 0);
                // Request code 1 is REQUEST_PREVIEW, so an OK result from this preview goes on to
                // commitSelection.
                ImagePickerActivity.this.startActivityForResult(intent, 1);
            }
        });
        this.findViewById(R.id.rlAlbum).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The popup exists only after a scan returned at least one folder, so before that
                // the tap does nothing.
                if (folderPopup != null) {
                    // Mode 0 dims the window to 0.7 while the popup is open.
                    setWindowAlpha(0);
                    folderPopup.showAsDropDown(
                        ImagePickerActivity.this.findViewById(R.id.layout_actionBar), 0, 0
                    );
                }
            }
        });
        // Both the scroll state changes and each scroll delta refresh the date hint, so it follows
        // the first visible item.
        this.mediaRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ImagePickerActivity.this.updateTimeHint();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ImagePickerActivity.this.updateTimeHint();
            }
        });
        this.originalLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The field is toggled and pushed to setOriginal(), but refreshOriginalCheck then reloads it
                // from n(). The icon follows n(), not the local toggle.
                ImagePickerActivity.this.originalChecked = !ImagePickerActivity.this.originalChecked;
                com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().setOriginal(ImagePickerActivity.this.originalChecked);
                refreshOriginalCheck();
                // The toggle event is reported only in return-path mode.
                if (getIntent().getBooleanExtra("chatui_return_paths", false)) {
                    HashMap<String, Object> props = new HashMap<>();
                    props.put("use_original", ImagePickerActivity.this.originalChecked);
                    EventReporter.getInstance().report("album_picker", "相册选择器", "click", "set_original", props);
                }
            }
        });
        this.albumPermLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int permissionType = PermissionChecker.getMediaPermissionType(ImagePickerActivity.this);
                switch (permissionType) {
                    // No access sends the user to the app's permission settings, and full access
                    // just refreshes the prompt.
                    case -1:
                        Utils.goToSetPermissons(ImagePickerActivity.this);
                        break;
                    case 0:
                        refreshMediaPermissionView();
                        break;
                    case 1:
                        // The partial-access request is made only on API 34 and above. On older
                        // versions the tap does nothing.
                        if (Build.VERSION.SDK_INT >= 34) {
                            List<String> permissionList = new ArrayList<String>();
                            if (hasImagePermission) {
                                permissionList.add("android.permission.READ_MEDIA_IMAGES");
                            }
                            if (hasVideoPermission) {
                                permissionList.add("android.permission.READ_MEDIA_VIDEO");
                            }
                            // READ_MEDIA_VISUAL_USER_SELECTED is always included alongside
                            // whichever media types the picker shows.
                            permissionList.add("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
                            String[] permissions = permissionList.toArray(new String[0]);
                            // The MODE_SIX result refreshes the prompt and rescans media in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(ImagePickerActivity.this, permissions, MODE_SIX);
                        }
                }
            }
        });
        this.wechatLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The click is reported before the support check, so it is counted even when
                // casting documents is unsupported.
                ImagePickerActivity.this.reportButtonClick("select_content_page", "select_content_button", new Pair<String, Object>("content_type", "521"));
                if (!CheckTvSupportFucHelper.INSTANCE.checkSupportCastDoc()) {
                    return;
                }
                ModuleFunHelper.INSTANCE.picDoc(ImagePickerActivity.this, 1);
            }
        });
    }

    @Override
    protected void initView() {
        StatusBarUtil.setNavigationBarColor(this, Color.parseColor("#ff303030"), false);
        // The dialog stays up until the first scan callback reaches the UI thread.
        this.scanProgressDialog = ProgressDialog.show(this, null, this.getString(R.string.scanner_image));
        this.titleText = (TextView) this.findViewById(R.id.tv_actionBar_title);
        this.arrowView = (ImageView) this.findViewById(R.id.ivArrow);
        this.titleText.setText(this.getString(R.string.all_media));
        this.commitButton = (TextView) this.findViewById(R.id.tv_actionBar_commit);
        this.previewButton = (TextView) this.findViewById(R.id.tv_actionBar_preview);
        this.originalCheckView = (ImageView) this.findViewById(R.id.iv_original_check);
        this.originalLayout = (LinearLayout) this.findViewById(R.id.ll_original_image_select);
        this.timeHintView = (TextView) this.findViewById(R.id.tv_image_time);
        this.bottomTipsLayout = (LinearLayout) this.findViewById(R.id.llBottomTips);
        this.wechatLayout = (LinearLayout) this.findViewById(R.id.llWechat);
        this.albumPermLayout = (LinearLayout) this.findViewById(R.id.llAlbumPerm);
        this.albumPermText = (TextView) this.findViewById(R.id.tvAlbumPerm);
        this.mediaRecyclerView = (RecyclerView) this.findViewById(R.id.rv_main_images);
        // The 4-column grid is also what updateTimeHint queries for the first visible position.
        this.gridManager = new GridLayoutManager(this, 4);
        this.mediaRecyclerView.setLayoutManager(this.gridManager);
        this.mediaRecyclerView.setHasFixedSize(true);
        this.mediaList = new ArrayList<>();
        // The adapter shows selection order numbers and reports taps through onCheckClick and
        // onItemClick.
        this.mediaAdapter = new ImagePickerAdapter(this, this.mediaList);
        this.mediaAdapter.setShowOrder(true);
        this.mediaAdapter.setListener(this);
        this.mediaRecyclerView.setAdapter(this.mediaAdapter);
        this.initBottomList();
        this.previewHelper = PictureExpansion.getInstance();
        if (this.previewHelper != null) {
            this.previewHelper.pausePlayback();
        } else {
            this.scannerHelper = new com.bytedance.sdk.commonsdk.biz.proguard.xf.PickerPrivacyScreen();
            this.scannerHelper.show(this);
        }
        // The registration lets onChooseWxChatFile receive events and is removed in
        // releaseResources.
        LeboEvent.getDefault().register(this);
        this.reportPageViewEvent();
    }

    @Override
    public void onCheckClick(View view, int index) {
        // With the camera shown, adapter index 0 is the camera cell.
        if (this.allowCameraItem && index == 0) {
            if (!com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().canSelectMore()) {
                Toast.makeText(this, String.format(this.getString(R.string.select_image_max), this.maxSelectCount), Toast.LENGTH_SHORT).show();
                return;
            }
            this.openCamera();
        } else {
            MediaFile clickedMedia = this.mediaAdapter.getItem(index);
            if (clickedMedia != null) {
                if (MediaFileUtils.isVideo(clickedMedia.getPath())) {
                    // The value from FileSizeUtils.getFileSize(path, SIZE_TYPE_MB) is compared directly with
                    // the MB limits taken from config in initConfig.
                    if (FileSizeUtils.getFileSize(clickedMedia.getPath(), FileSizeUtils.SIZE_TYPE_MB) > this.maxVideoSizeMb) {
                        Toast.makeText(this, String.format(this.getString(R.string.select_video_max_size), this.maxVideoSizeMb), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (FileSizeUtils.getFileSize(clickedMedia.getPath(), FileSizeUtils.SIZE_TYPE_MB) > this.maxImageSizeMb) {
                    Toast.makeText(this, String.format(this.getString(R.string.select_image_max_size), this.maxImageSizeMb), Toast.LENGTH_SHORT).show();
                    return;
                }

                String mediaPath = clickedMedia.getPath();
                // In single-type mode the new item must be the same type as the first selected
                // path.
                if (this.singleTypeOnly) {
                    ArrayList<String> selectedPaths = com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedPaths();
                    if (!selectedPaths.isEmpty() && !com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.isSameType(mediaPath, selectedPaths.get(0))) {
                        Toast.makeText(this, this.getString(R.string.single_type_choose), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // A false result from toggle is treated as the selection limit being reached.
                if (com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().toggle(clickedMedia)) {
                    refreshBottomList();
                    this.mediaAdapter.refreshPayloads();
                } else {
                    Toast.makeText(this, String.format(this.getString(R.string.select_image_max), this.maxSelectCount), Toast.LENGTH_SHORT).show();
                }
            }

            // This runs for every non-camera tap that passes the checks, and also when the item is
            // missing, so the buttons always match the shared selection.
            this.refreshSelectionButtons();
        }
    }

    /**
     * Reports the confirm tap, drops debounced taps, blocks unsupported network setups, asks for
     * audio permission when videos are picked, then continues in goToCastOrReturn.
     */
    private void commitSelection() {
        // "143" marks TV mode and "144" the other mode. TV mode also reports trigger_time, 2 in a
        // meeting and 1 otherwise.
        String reportFlag = castToTv ? "143" : "144";
        if (castToTv) {
            int triggerTime = ModuleFunHelper.INSTANCE.isInMeeting() ? 2 : 1;
            this.reportButtonClick("select_content_page", "cast_button", new Pair(
                "cast_button_type", reportFlag), new Pair("trigger_time", "" + triggerTime
            ));
        } else {
            this.reportButtonClick("select_content_page", "cast_button", new Pair(
                "cast_button_type", reportFlag
            ));
        }

        // The report above runs first, so debounced taps are still reported. The flow continues
        // only when isFastClick returns true.
        if (!Utils.isFastClick()) {
            LePlayLog.online(TAG, "fast click commitSelection");
            return;
        }

        // Direct publishing over a connection outside the local network is refused with a window.
        if (SDKManager.getInstance().isDirectPublish()
            && SDKManager.getInstance().getOnConnectServiceInfo() != null
            && !SDKManager.getInstance().getOnConnectServiceInfo().isLocalWifi()) {
            String unsupportMessage = Utils.getContext().getString(R.string.unsupport_function);
            GlobalWindowUtil.showUnSupportFunctionWindow(this, unsupportMessage);
            return;
        }

        // An IM connection without cloud push support stops with a toast.
        if (SDKManager.getInstance().isIM() && !SDKManager.getInstance().isSupportCloudPush) {
            ToastUtils.toastMessage("当前电视不支持跨网推送，请切换相同网络或下载最新晴空电视应用");
            return;
        }

        // Clearing the stored event makes a later onConnect resume this selection rather than an
        // older file event.
        this.wechatFileEvent = null;
        List<MediaFile> selectedMedia = com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedMedia();
        boolean hasVideoContent = false;
        for (MediaFile media : selectedMedia) {
            if (MediaFileUtils.isVideo(media.getPath())) {
                hasVideoContent = true;
                break;
            }
        }

        boolean chatuiReturn = getIntent().getBooleanExtra("chatui_return_paths", false);
        // 5000 (MODE_FIVE * 1000) is the request code that onRequestPermissionsResult watches for.
        // When PermissionRequester.checkOrRequest(...) returns false the flow stops here and resumes from that callback with
        // goToCastOrReturn(true). It must stay distinct from MODE_FIVE (5), which is used as an
        // activity request code.
        if (!chatuiReturn && hasVideoContent && !PermissionRequester.checkOrRequest(this, "android.permission.RECORD_AUDIO", MODE_FIVE * 1000)) {
            return;
        }

        // The video flag becomes goToCastOrReturn's argument, so a selection with a video skips
        // compression inside a meeting.
        this.goToCastOrReturn(hasVideoContent);
    }

    /**
     * Compresses the selection only when the original toggle is off and no video is picked, then
     * finishes with the resulting paths.
     */
    private void createMeeting() {
        boolean hasVideo = false;

        for (MediaFile media : com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedMedia()) {
            if (MediaFileUtils.isVideo(media.getPath())) {
                hasVideo = true;
                break;
            }
        }

        if (!com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().isOriginal() && !hasVideo) {
            uploadFiles(com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedMedia());
        } else {
            finishWithSelection();
        }
    }

    private void openPreviewFromStart() {
        openPreview(0);
    }

    /**
     * Opens the external preview at startIndex over the current selection. An empty selection
     * opens nothing.
     */
    private void openPreview(int startIndex) {
        List<LocalMedia> localList = buildLocalMediaList();
        if (localList == null || localList.isEmpty()) {
            return;
        }
        Bundle options = new Bundle();
        // As in navigateToUpload, the list goes through MediaCacheWriter and the bundle carries
        // only the position.
        com.bytedance.sdk.commonsdk.biz.proguard.hi.MediaCacheWriter.getInstance().setMediaList(localList);
        options.putInt("position", startIndex);
        Intent intent = new Intent();
        intent.setClass(this, PictureExternalPreviewActivity.class);
        intent.putExtras(options);
        // An OK result for MODE_FOUR leads to createMeeting.
        startActivityForResult(intent, MODE_FOUR);
    }

    /**
     * Shows the capture day of the first visible grid item and fades the hint in. Outside private
     * casting it schedules the hide for 1500 ms after the last call.
     */
    private void updateTimeHint() {
        int firstIndex = this.gridManager.findFirstVisibleItemPosition();
        // -1 means no item is visible, for example while the grid is empty, and the hint is left
        // alone.
        if (firstIndex != -1) {
            MediaFile firstMedia = this.mediaAdapter.getItem(firstIndex);
            if (firstMedia != null) {
                if (this.timeHintView.getVisibility() != View.VISIBLE) {
                    this.timeHintView.setVisibility(View.VISIBLE);
                }
                String date = MediaDateFormat.formatDay(firstMedia.getDateTaken());
                this.timeHintView.setText(date);
                this.showTimeHint();
                // While privately casting, the date is replaced with a notice and icon and no hide
                // is scheduled, so the hint stays visible.
                if (this.castScreenPrivate && SDKManager.getInstance().isCastScreening("ImagePickerActivity")) {
                    this.timeHintView.setText("投屏隐私模式:当前操作内容电视上不可见");
                    Drawable icon = this.getDrawable(R.drawable.icon_invisible);
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    this.timeHintView.setCompoundDrawables(icon, null, null, null);
                } else {
                    // Removing the pending runnable first keeps a single hide timer, restarted by
                    // each scroll event.
                    this.delayHandler.removeCallbacks(this.hideTimeRunnable);
                    this.delayHandler.postDelayed(this.hideTimeRunnable, 1500L);
                }
            }
        }
    }

    /**
     * Any known connected service counts as connected, whatever its type.
     */
    private boolean isConnected() {
        return SDKManager.getInstance().getOnConnectServiceInfo() != null;
    }

    /**
     * Reads the original flag back from the shared selection so the field and the icon always
     * match it.
     */
    private void refreshOriginalCheck() {
        this.originalChecked = com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().isOriginal();
        LePlayLog.i(TAG, "updateOriginal:" + this.originalChecked);
        if (this.originalChecked) {
            this.originalCheckView.setImageDrawable(this.getResources().getDrawable(R.mipmap.icon_image_checked));
        } else {
            this.originalCheckView.setImageDrawable(this.getResources().getDrawable(R.mipmap.icon_image_check));
        }
    }

    /**
     * Sets the button states from the shared selection count. For example, with a maximum of 9, 0
     * picked disables both buttons, and 3 picked enables them with the confirm text formatted as
     * (3, 9).
     */
    private void refreshSelectionButtons() {
        int selectedCount = com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedPaths().size();
        if (selectedCount == 0) {
            this.commitButton.setEnabled(false);
            this.previewButton.setEnabled(false);
            this.commitButton.setText(this.getString(R.string.image_picker_confirm));
            this.previewButton.setText(this.getString(R.string.preview));
        } else if (selectedCount < this.maxSelectCount) {
            this.commitButton.setEnabled(true);
            this.commitButton.setText(
                String.format(this.getString(R.string.confirm_msg), selectedCount, this.maxSelectCount)
            );
            this.previewButton.setEnabled(true);
            this.previewButton.setText(
                String.format(this.getString(R.string.preview_msg), selectedCount)
            );
        } else {
            // A count above the maximum falls through this check and leaves both buttons
            // unchanged.
            if (selectedCount == this.maxSelectCount) {
                this.commitButton.setEnabled(true);
                this.commitButton.setText(
                    String.format(this.getString(R.string.confirm_msg), selectedCount, this.maxSelectCount)
                );
                this.previewButton.setEnabled(true);
                this.previewButton.setText(
                    String.format(this.getString(R.string.preview_msg), selectedCount)
                );
            }
        }
    }

    /**
     * Mode 0 dims the window to 0.7 and mode 1 restores it to 1.0. Any other mode writes the
     * attributes back unchanged.
     */
    private void setWindowAlpha(int mode) {
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        switch (mode) {
            case 0:
                layoutParams.alpha = 0.7F;
                break;
            case 1:
                layoutParams.alpha = 1.0F;
        }
        this.getWindow().setAttributes(layoutParams);
    }

    /**
     * Starts the system camera to write a new JPEG to the public Pictures folder. The result
     * arrives as REQUEST_CAMERA.
     */
    private void openCamera() {
        // With singleTypeOnly, the camera cannot be used once the first selected path passes
        // MediaFileUtils.isVideo.
        if (singleTypeOnly) {
            ArrayList<String> selectedPaths = com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedPaths();
            if (!selectedPaths.isEmpty()) {
                String firstSelectedPath = selectedPaths.get(0);
                if (MediaFileUtils.isVideo(firstSelectedPath)) {
                    Toast.makeText(this, this.getString(R.string.single_type_choose), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // mkdir creates only this last folder level; the external storage root is assumed to
        // exist.
        File picturesDir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        if (!picturesDir.exists()) {
            picturesDir.mkdir();
        }

        // The name is "IMG_" plus the current epoch milliseconds plus ".jpg". Shots taken in
        // different milliseconds therefore never share a name.
        this.capturePath = picturesDir.getAbsolutePath()
            + "/IMG_"
            + System.currentTimeMillis()
            + ".jpg";

        if (Build.VERSION.SDK_INT >= 24) {
            String authority = ImagePickerProvider.getAuthority(this);
            Uri imageUri = FileProvider.getUriForFile(this, authority, new File(this.capturePath));
            cameraIntent.putExtra("output", imageUri);
        } else {
            cameraIntent.putExtra("output", Uri.fromFile(new File(this.capturePath)));
        }

        // onActivityResult reads capturePath once this request returns OK.
        this.startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    /**
     * Fades the hint in over 300 ms, only when it is currently hidden.
     */
    private void showTimeHint() {
        if (!this.timeHintShown) {
            this.timeHintShown = true;
            ObjectAnimator.ofFloat(this.timeHintView, "alpha", new float[]{0f, 1.0F}).setDuration(300L).start();
        }
    }

    /**
     * Shows the dialog listing the oversize items and reports each choice made in it. The counts
     * are fixed when the dialog opens.
     */
    private void showOversizeDialog(final ArrayList<MediaFile> selected, final ArrayList<MediaFile> oversize) {
        final int selectedCount = selected.size();
        final int oversizeCount = oversize.size();
        // For example, 5 selected with 2 oversize gives a remaining count of 3.
        final int remainCount = selectedCount - oversizeCount;
        OversizeMediaDialog dialog = new OversizeMediaDialog();
        dialog.updateMediaLists(selected, oversize);
        dialog.setListener(new OversizeMediaDialog.OversizeMediaListener() {
            @Override
            public void onRemove() {
                // "reselect" is reported when every selected item is oversize, and
                // "remove_oversize" otherwise.
                String action = remainCount == 0 ? "reselect" : "remove_oversize";
                reportOversizeEvent(action, selectedCount, oversizeCount, remainCount);
                for (MediaFile media : oversize) {
                    com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().unselectPath(media.getPath());
                }
                refreshBottomList();
                mediaAdapter.refreshPayloads();
                refreshSelectionButtons();
                // With items left, the remaining paths go back with the oversize count, for
                // example 3 paths with count 2. With none left the picker stays open for a new
                // choice.
                if (remainCount > 0) {
                    returnResult(false, oversizeCount);
                }
            }

            @Override
            public void onMirror() {
                reportOversizeEvent("switch_mirror", selectedCount, oversizeCount, remainCount);
                returnResult(true, oversizeCount);
            }

            @Override
            public void onDismiss() {
                reportOversizeEvent("dismiss", selectedCount, oversizeCount, remainCount);
            }
        });
        dialog.show(this.getSupportFragmentManager(), "OversizeMediaDialog");
        // The view event is reported right after the dialog is shown.
        reportOversizeEvent("view", selectedCount, oversizeCount, remainCount);
    }

    /**
     * Opens the upload screen with the current selection. An empty selection opens nothing.
     */
    private void navigateToUpload() {
        List<LocalMedia> mediaList = buildLocalMediaList();
        if (mediaList.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        // The list is handed over through MediaCacheWriter rather than the bundle, which stays empty.
        // openPreview does the same.
        com.bytedance.sdk.commonsdk.biz.proguard.hi.MediaCacheWriter.getInstance().setMediaList(mediaList);
        // Request code MODE_FIVE, whose OK result leads to createMeeting in TV mode or to the
        // external preview otherwise.
        ARouterUtils.navigation("/waterrabbit/UploadFileActivity", bundle, this, MODE_FIVE);
    }

    /**
     * Returns the stored event's file list instead of the picked media. Both callers check that
     * wechatFileEvent is non-null first.
     */
    private void castWxChatFile() {
        if (!CheckTvSupportFucHelper.INSTANCE.checkSupportCastDoc()) {
            return;
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, this.wechatFileEvent.getList());
        data.putExtra("mineFile", true);
        data.putExtra("choosePhoto", MODE_TWO);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onItemClick(View view, int index) {
        if (!this.allowCameraItem || index != 0) {
            List<MediaFile> mediaList = this.mediaList;
            if (mediaList == null || mediaList.isEmpty()) {
                LePlayLog.i(TAG, "onMediaClick: empty mediaFileList");
                return;
            }

            com.bytedance.sdk.commonsdk.biz.proguard.ir.PreviewMediaHolder.getInstance().setMediaList(this.mediaList);
            Intent intent = new Intent(this, ImagePreActivity.class);
            // The camera cell shifts adapter positions by one. For example, index 5 with the
            // camera shown opens list position 4.
            if (this.allowCameraItem) {
                intent.putExtra("imagePosition", index - 1);
            } else {
                intent.putExtra("imagePosition", index);
            }
            this.startActivityForResult(intent, REQUEST_PREVIEW);
            return;
        }

        // The camera is refused when the selection is already full.
        if (!com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().canSelectMore()) {
            Toast.makeText(
                this,
                String.format(getString(R.string.select_image_max), this.maxSelectCount),
                Toast.LENGTH_SHORT
            ).show();
            return;
        }
        openCamera();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            if (resultCode == RESULT_OK) {
                if (requestCode == REQUEST_CAMERA) {
                    // The broadcast asks the media scanner to index the new photo file.
                    ImagePickerActivity.this.sendBroadcast(
                        new Intent(
                            "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                            Uri.parse("file://" + capturePath)
                        )
                    );
                    // The new shot is added to whatever is already picked, and all selected paths
                    // are returned at once.
                    com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().addPath(this.capturePath);
                    ArrayList<String> imagePathlist = new ArrayList<String>(com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedPaths());
                    Intent imageIntent = new Intent();
                    imageIntent.putStringArrayListExtra("selectItems", imagePathlist);
                    ImagePickerActivity.this.setResult(RESULT_OK, imageIntent);
                    // The selection is cleared after the result is built, as in returnResult.
                    com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().clear();
                    ImagePickerActivity.this.finish();
                }

                // An OK preview acts as a confirm tap, with the same checks and reports.
                if (requestCode == REQUEST_PREVIEW) {
                    this.commitSelection();
                }

                if (requestCode == MODE_FOUR) {
                    this.createMeeting();
                }

                // In TV mode meeting creation follows; otherwise the external preview opens at the
                // first item.
                if (requestCode == MODE_FIVE) {
                    if (this.castToTv) {
                        this.createMeeting();
                    } else {
                        this.openPreviewFromStart();
                    }
                }
            }
        } else {
            // A cancelled preview still resyncs the bottom strip and the grid with the shared
            // selection from MediaSelection.getInstance().
            if (requestCode == REQUEST_PREVIEW) {
                // Reached only when the result is RESULT_CANCELED.
                this.refreshBottomList();
                this.mediaAdapter.refreshPayloads();
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResult(0);
        super.onBackPressed();
    }

    @LeboSubscribe
    public void onChooseWxChatFile(final WechatFileEvent event) {
        LePlayLog.w(TAG, "onChooseWxChatFile: $wechatFileEvent");
        if (ModuleFunHelper.INSTANCE.isInMeeting()) {
            finish();
            return;
        }

        // The event is stored before the connection check so that onConnect can return it once a
        // device connects.
        wechatFileEvent = event;
        if (!isConnected()) {
            Bundle inBundle = new Bundle();
            inBundle.putParcelableArrayList("castFileContent", event.getList());
            ARouterUtils.navigation("/app/DeviceListActivity", inBundle);
            return;
        }

        castWxChatFile();
    }

    @Override
    public void onConnect(LelinkServiceInfo lelinkServiceInfo, int successType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Return-path mode hands results back directly, so connections do not trigger any
                // action there.
                if (getIntent().getBooleanExtra("chatui_return_paths", false)) {
                    LePlayLog.i(TAG, "onConnect: ignore legacy auto commit in chatui return-path mode");
                    return;
                }
                if (wechatFileEvent != null) {
                    castWxChatFile();
                } else {
                    checkTvAndCast();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks stops the delayed ping and the hint hide from running after
        // destruction.
        mainHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        Dialog progressDialog = scanProgressDialog;
        if (progressDialog != null) {
            // Dismissing can throw once the window is detached. The exception is only logged and
            // the field is still cleared.
            try {
                if (progressDialog.isShowing()) {
                    scanProgressDialog.dismiss();
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, "dismiss progress dialog after window detached", e);
            } finally {
                scanProgressDialog = null;
            }
        }
        super.onDestroy();
        LePlayLog.online(TAG, "onDestroy+++++++");
        this.releaseResources();
    }

    @Override
    public void onDisConnect(LelinkServiceInfo lelinkServiceInfo, int disscountType, int failType) {}

    @Override
    protected void onPause() {
        super.onPause();
        ObserverManager.getInstance().remove(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not checked, so the flow continues even if the audio permission
        // was refused.
        if (requestCode == MODE_FIVE * 1000) {
            goToCastOrReturn(true);
        } else if (requestCode == MODE_SIX) {
            refreshMediaPermissionView();
            // A rescan picks up media that became visible after the permission change.
            runPermissionTask();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mediaAdapter.refreshPayloads();
        this.refreshOriginalCheck();
        this.refreshSelectionButtons();
        // The ping is posted with a 500 ms delay on mainHandler, which onDestroy clears.
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NetDiagnosisManager.getInstance().startPingOnPoint(ImagePickerActivity.this, null);
            }
        }, 500L);
        ObserverManager.getInstance().add(this);
        refreshMediaPermissionView();
        // Only the first resume starts a scan, so returning from other screens does not rescan.
        if (!initialized) {
            initialized = true;
            runPermissionTask();
        }
    }

    /**
     * Picks the scan task from the image and video flags and runs it on the shared scan executor.
     * Each run gets a fresh ImageFolderCallback.
     */
    private void runPermissionTask() {
        Runnable permissionTask = null;
        if (hasImagePermission && hasVideoPermission) {
            permissionTask = new com.bytedance.sdk.commonsdk.biz.proguard.hr.MediaScanTask(this, new ImageFolderCallback());
        }
        if (!hasImagePermission && hasVideoPermission) {
            permissionTask = new com.bytedance.sdk.commonsdk.biz.proguard.hr.VideoScanTask(this, new ImageFolderCallback());
        }
        if (hasImagePermission && !hasVideoPermission) {
            permissionTask = new com.bytedance.sdk.commonsdk.biz.proguard.hr.ImageScanTask(this, new ImageFolderCallback());
        }
        // With both flags off, the scan falls back to all media, the same task as with both on.
        if (permissionTask == null) {
            permissionTask = new com.bytedance.sdk.commonsdk.biz.proguard.hr.MediaScanTask(this, new ImageFolderCallback());
        }
        com.bytedance.sdk.commonsdk.biz.proguard.dr.MediaScanExecutor.getInstance().execute(permissionTask);
    }

    /**
     * Receives scanned folders, applies the preselected paths and the auto-preview once, then
     * rebuilds the grid and the folder popup on the UI thread.
     */
    class ImageFolderCallback implements com.bytedance.sdk.commonsdk.biz.proguard.er.MediaScanCallback {
        @Override
        public void onScanFinished(final List<AlbumFolder> folders) {
            List<String> newUrlList = com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().getImagePaths();
            if (newUrlList != null && !newUrlList.isEmpty()) {
                // Preselection from ImagePickerConfig.getInstance().getImagePaths() runs only once. Later scans, such as the one
                // after the MODE_SIX permission result, must not add the same items again.
                if (!folderLoaded) {
                    folderLoaded = true;
                    List selectedMediaList = null;
                    // Each configured path is searched linearly in folder 0. Paths not found there
                    // are skipped.
                    if (folders != null && !folders.isEmpty()) {
                        AlbumFolder firstFolder = folders.get(0);
                        selectedMediaList = firstFolder == null ? null : firstFolder.getMediaFiles();
                        if (selectedMediaList != null && !selectedMediaList.isEmpty()) {
                            Iterator<String> urlIterator = newUrlList.iterator();
                            while (urlIterator.hasNext()) {
                                String url = urlIterator.next();
                                Iterator<MediaFile> mediaIterator = selectedMediaList.iterator();
                                MediaFile selectedMediaInfo = null;
                                while (mediaIterator.hasNext()) {
                                    MediaFile candidate = mediaIterator.next();
                                    if (url.equals(candidate.getPath())) {
                                        selectedMediaInfo = candidate;
                                        break;
                                    }
                                }
                                // The indexOf check keeps an item that is already selected from
                                // being toggled off.
                                if (selectedMediaInfo != null && com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().indexOf(selectedMediaInfo) < 0) {
                                    com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().toggle(selectedMediaInfo);
                                }
                            }
                        }
                    }
                }
                // The auto-preview position is read only when config lists preselected paths, and
                // -1 means none.
                int initialIndex = getIntent().getIntExtra("autoCastPosition", -1);
                if (initialIndex != -1) {
                    // The extra is reset to -1 so that a later scan does not open the preview a
                    // second time. It is only read when getImagePaths() returned a non-empty list.
                    getIntent().putExtra("autoCastPosition", -1);
                    openPreview(initialIndex);
                }
            }

            // The grid and the dialog are touched only on the UI thread, and not at all if the
            // activity is finishing or destroyed.
            ImagePickerActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    if (!ImagePickerActivity.this.isDestroyed() && !ImagePickerActivity.this.isFinishing()) {
                        // An empty result leaves the grid and the popup as they were, but still
                        // closes the progress dialog below.
                        if (!folders.isEmpty()) {
                            ImagePickerActivity.this.mediaList.clear();
                            ImagePickerActivity.this.mediaList.addAll(folders.get(0).getMediaFiles());
                            // A copy of the folders and a new popup are made on every scan, so a
                            // rescan replaces the previous popup.
                            ImagePickerActivity.this.folderList = new ArrayList(folders);
                            ImagePickerActivity.this.folderPopup = new ImageFolderPopupWindow(ImagePickerActivity.this, ImagePickerActivity.this.folderList);
                            ImagePickerActivity.this.folderPopup.setArrowView(ImagePickerActivity.this.arrowView);
                            ImagePickerActivity.this.folderPopup.setAnimationStyle(R.style.imageFolderAnimator);
                            ImagePickerActivity.this.folderPopup.getAdapter().setOnImageFolderChangeListener(ImagePickerActivity.this);
                            ImagePickerActivity.this.folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                public void onDismiss() {
                                    ImagePickerActivity.this.setWindowAlpha(1);
                                }
                            });
                            // The folder the user picked before the rescan is shown again; the
                            // all-media folder leaves the first folder's list in place.
                            ImagePickerActivity.this.filterByFolder();
                            ImagePickerActivity.this.mediaAdapter.notifyDataSetChanged();
                            ImagePickerActivity.this.refreshBottomList();
                            ImagePickerActivity.this.refreshSelectionButtons();
                        }

                        // The progress dialog is closed after the first callback, whatever was
                        // found.
                        if (ImagePickerActivity.this.scanProgressDialog != null) {
                            try {
                                if (ImagePickerActivity.this.scanProgressDialog.isShowing()) {
                                    ImagePickerActivity.this.scanProgressDialog.cancel();
                                }
                            } catch (Exception e) {
                                LePlayLog.w(TAG, "cancel progress dialog after window detached", e);
                            } finally {
                                ImagePickerActivity.this.scanProgressDialog = null;
                            }
                        }
                    }
                }
            });
        }
    }
}
