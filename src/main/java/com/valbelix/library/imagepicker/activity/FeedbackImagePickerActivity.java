/*
 * Lets the user pick up to five images and one video from device media, plus an optional camera
 * shot, and returns the chosen paths under "selectItems". The selection lives in the
 * MediaSelection singleton, which the grid, the bottom strip, the preview screen and the results
 * all read; selectedFiles and the grid only mirror it. onResume calls refreshPermissionTips, which
 * starts a scan through loadMedia. MediaLoadCallback then fills the grid with folder 0, preselects
 * any pending config paths and builds the folder popup. Taps either open FeedbackImagePreActivity
 * or toggle entries after count and size checks. Commit, camera capture and destroy all end by
 * clearing the singleton.
 */
package com.valbelix.library.imagepicker.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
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

import com.bytedance.sdk.commonsdk.biz.proguard.br.MediaFile;
import com.bytedance.sdk.commonsdk.biz.proguard.br.AlbumFolder;
import com.bytedance.sdk.commonsdk.biz.proguard.ir.FileSizeUtils;
import com.bytedance.sdk.commonsdk.biz.proguard.ir.MediaFileUtils;
import com.bytedance.sdk.commonsdk.biz.proguard.ir.MediaDateFormat;
import com.bytedance.sdk.commonsdk.biz.proguard.jr.ImageFolderPopupWindow;
import com.bytedance.sdk.commonsdk.biz.proguard.ki.DpConverter;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.ModuleFunHelper;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.Utils;
import com.hpplay.helper.PermissionChecker;
import com.hpplay.picturelib.decoration.GridSpacingItemDecoration;
import com.valbelix.library.imagepicker.R;
import com.valbelix.library.imagepicker.adapter.BottomSelectedAdapter;
import com.valbelix.library.imagepicker.adapter.ImageFoldersAdapter;
import com.valbelix.library.imagepicker.adapter.ImagePickerAdapter;
import com.valbelix.library.imagepicker.provider.ImagePickerProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own grid and folder-list listener: initView registers it with
 * mediaAdapter.setListener(this), and each finished scan registers it with the new popup's
 * adapter.
 */
public class FeedbackImagePickerActivity extends BaseActivity implements ImagePickerAdapter.ImagePickerActionListener, ImageFoldersAdapter.OnFolderSelectListener {

    private static final String TAG = "FeedbackImagePickerActivity";


    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    /**
     * Per-type caps enforced in onCheckClick and passed to the adapter through setLimits. They are
     * separate from maxImageCount, which initConfig hands to MediaSelection.setMaxCount as the
     * total cap that toggle and canSelectMore apply.
     */
    public static final int PIC_MAX_COUNT = 5;
    public static final int VIDEO_MAX_COUNT = 1;

    /**
     * Dims the window while the folder popup is shown.
     */
    private static final int STATE_DIM = 0x00;

    /**
     * Restores the window once the folder popup is dismissed.
     */
    private static final int STATE_RESTORE = 0x01;

    /**
     * Request codes that onActivityResult and onRequestPermissionsResult use to tell the camera,
     * the preview and the permission request apart.
     */
    private static final int REQUEST_PREVIEW = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_PERMISSION = 3;

    private TextView titleView;
    private ImageView arrowView;
    private TextView commitView;
    private TextView previewView;
    private TextView timeView;

    private RecyclerView mediaRecycler;

    private ImagePickerAdapter mediaAdapter;
    private GridLayoutManager gridLayoutManager;

    private ImageFolderPopupWindow folderPopup;

    private List<MediaFile> mediaFiles;
    private List<AlbumFolder> folders;

    /**
     * Created with the no-argument constructor while the activity is built, so it uses that
     * thread's looper and hideTimeRunnable runs there.
     */
    private Handler handler = new Handler();

    /**
     * Copied from ImagePickerConfig in initConfig. When showCamera is true, grid position 0 is the
     * camera cell, so onItemClick shifts every media position down by one.
     */
    private boolean showCamera;
    private boolean showImages;
    private boolean showVideos;

    /**
     * maxImageCount is the total selection cap. The two size limits are in megabytes and are
     * compared with FileSizeUtils results measured in SIZE_TYPE_MB.
     */
    private int maxImageCount;
    private int maxVideoSize;
    private int maxImageSize;

    /**
     * Tracks the fade state of timeView so that repeated scroll events do not restart the fade-in
     * animation, and a pending hide does not fade a label that is already hidden.
     */
    private boolean timeVisible;

    private Runnable hideTimeRunnable = new Runnable() {
        @Override
        public void run() {
            hideTimeIndicator();
        }
    };

    private ProgressDialog progressDialog;

    private LinearLayout bottomTipsLayout;
    private LinearLayout wechatLayout;
    private LinearLayout albumPermLayout;
    private TextView albumPermText;

    private RecyclerView selectedRecycler;
    private BottomSelectedAdapter selectedAdapter;
    /**
     * Backs the horizontal bottom strip. It is refilled from MediaSelection in reloadSelected and
     * is never edited directly, so it stays a copy of the shared selection.
     */
    private List<MediaFile> selectedFiles;

    /**
     * Set by launchCamera before the camera starts and read back in onActivityResult when
     * REQUEST_CAMERA returns OK.
     */
    private String capturePath;

    /**
     * Goes on only when Utils.isFastClick() returns true; otherwise the tap is logged and ignored.
     * The paths are copied into a new list before clear() runs, so the returned extra keeps its
     * entries after the singleton is emptied.
     */
    private void commitSelection() {
        if (!Utils.isFastClick()) {
            LePlayLog.online(TAG, "fast click commitSelection");
            return;
        }
        ArrayList<String> result = new ArrayList<>(com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedPaths());
        for (String s : result) {
            Log.i("ImagePath", s + "+++++++");
        }

        Intent intent = new Intent();
        intent.putStringArrayListExtra("selectItems", result);
        setResult(RESULT_OK, intent);
        com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().clear();
        finish();
    }

    /**
     * The list goes through PreviewMediaHolder.setMediaList() instead of the intent. pos indexes that list, and
     * isPreview is true only when previewing the current selection.
     */
    private void openPreview(List<MediaFile> images, int pos, boolean isPreview) {
        // The intent caps are the literals 5 and 1, the same values as PIC_MAX_COUNT and
        // VIDEO_MAX_COUNT. The result comes back to onActivityResult under REQUEST_PREVIEW.
        com.bytedance.sdk.commonsdk.biz.proguard.ir.PreviewMediaHolder.getInstance().setMediaList(images);
        Intent intent = new Intent(FeedbackImagePickerActivity.this, FeedbackImagePreActivity.class);
        intent.putExtra("picMaxCount", 5);
        intent.putExtra("videoMaxCount", 1);
        intent.putExtra("imagePosition", pos);
        intent.putExtra("isSelectedPreview", isPreview);
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    /**
     * Animates only the alpha from 1 to 0 over 300 ms. The view stays VISIBLE, which is why
     * updateTimeIndicator can simply fade it back in.
     */
    private void hideTimeIndicator() {
        if (timeVisible) {
            timeVisible = false;
            ObjectAnimator.ofFloat(timeView, "alpha", 1, 0).setDuration(300).start();
        }
    }

    /**
     * Clears the shared selection and the image loader's memory cache. Any exception is logged
     * instead of thrown, so the back handler and onDestroy still reach finish and super.onDestroy.
     */
    private void clearCache() {
        try {
            com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().clear();
            com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().getImageLoader().clearMemoryCache();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Rebuilds the strip from the singleton rather than patching it, so it also picks up changes
     * made elsewhere, such as in the preview screen.
     */
    private void reloadSelected() {
        selectedFiles.clear();
        selectedFiles.addAll(com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedMedia());
        selectedAdapter.notifyDataSetChanged();
    }

    /**
     * Always ends in loadMedia, so each call starts a full rescan. The calls come from onResume,
     * from a permission result and from a tap in the full-access case. In that full-access case
     * the permission row is hidden, but the tips layout stays visible.
     */
    private void refreshPermissionTips() {
        bottomTipsLayout.setVisibility(View.VISIBLE);
        int permType = PermissionChecker.getMediaPermissionType(this);
        // 0: full access, 1: only selected media, -1: no access
        switch (permType) {
            case 0:
                albumPermLayout.setVisibility(View.GONE);
                break;
            case 1:
                bottomTipsLayout.setVisibility(View.VISIBLE);
                albumPermLayout.setVisibility(View.VISIBLE);
                albumPermText.setText("\u5f53\u524d\u4ec5\u90e8\u5206\u7167\u7247\u53ef\u9009\uff0c\u9009\u62e9\u66f4\u591a\u7167\u7247\u70b9\u51fb\u8fd9\u91cc");
                break;
            case -1:
                bottomTipsLayout.setVisibility(View.VISIBLE);
                albumPermLayout.setVisibility(View.VISIBLE);
                albumPermText.setText("\u672a\u5141\u8bb8\u793a\u4f8b\u5e94\u7528\u8bbf\u95ee\u7167\u7247\u5e93\uff0c\u70b9\u51fb\u6253\u5f00\u7167\u7247\u548c\u89c6\u9891\u6743\u9650");
                break;
            default:
                break;
        }
        loadMedia();
    }

    /**
     * STATE_DIM sets the window alpha to 0.7 and STATE_RESTORE sets it back to 1.0. Any other
     * value leaves lp unchanged, although the attributes are still reapplied.
     */
    private void setBackgroundAlpha(int state) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        switch (state) {
            case STATE_DIM:
                lp.alpha = 0.7f;
                break;
            case STATE_RESTORE:
                lp.alpha = 1.0f;
                break;
            default:
                break;
        }
        this.getWindow().setAttributes(lp);
    }

    private void launchCamera() {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdir();
        }
        capturePath = dir.getAbsolutePath() + "/IMG_" + System.currentTimeMillis() + ".jpg";
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(this, ImagePickerProvider.getAuthority(this), new File(capturePath)) : Uri.fromFile(new File(capturePath)));
        startActivityForResult(intentCamera, REQUEST_CAMERA);
    }

    private void showTimeIndicator() {
        if (!timeVisible) {
            timeVisible = true;
            ObjectAnimator.ofFloat(timeView, "alpha", 0, 1).setDuration(300).start();
        }
    }

    /**
     * Starts the media scan matching the configured media types; images and videos when neither is set.
     */
    private void loadMedia() {
        // Picks a task from the two flags: both set gives MediaScanTask, videos only gives
        // VideoScanTask, images only gives ImageScanTask. Neither set falls through to the null
        // check. Each task gets a new MediaLoadCallback and runs on MediaScanExecutor, and the
        // callback posts its view updates to the UI thread.
        Runnable task = null;
        if (showImages && showVideos) {
            task = new com.bytedance.sdk.commonsdk.biz.proguard.hr.MediaScanTask(this, new MediaLoadCallback());
        }
        if (!showImages && showVideos) {
            task = new com.bytedance.sdk.commonsdk.biz.proguard.hr.VideoScanTask(this, new MediaLoadCallback());
        }
        if (showImages && !showVideos) {
            task = new com.bytedance.sdk.commonsdk.biz.proguard.hr.ImageScanTask(this, new MediaLoadCallback());
        }
        if (task == null) {
            task = new com.bytedance.sdk.commonsdk.biz.proguard.hr.MediaScanTask(this, new MediaLoadCallback());
        }
        com.bytedance.sdk.commonsdk.biz.proguard.dr.MediaScanExecutor.getInstance().execute(task);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_imagepicker;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initConfig() {
        // Must run before any selection is made, because setMaxCount fixes the total cap that
        // canSelectMore and toggle check.
        showCamera = com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().isShowCamera();
        showImages = com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().isShowImage();
        showVideos = com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().isShowVideo();

        maxImageCount = com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().getMaxCount();
        maxVideoSize = com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().getMaxVideoSizeMb();
        maxImageSize = com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().getMaxImageSizeMb();

        com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().setMaxCount(maxImageCount);
    }

    @Override
    public void onFolderSelected(View view, int position) {
        // position indexes the folders list kept from the last scan. The list given to
        // ImagePickerAdapter in initView is refilled in place rather than replaced. An empty
        // folder name keeps the previous title.
        AlbumFolder folder = folders.get(position);
        String folderName = folder.getName();
        if (!TextUtils.isEmpty(folderName)) {
            titleView.setText(folderName);
        }
        mediaFiles.clear();
        mediaFiles.addAll(folder.getMediaFiles());
        mediaAdapter.notifyDataSetChanged();
        folderPopup.dismiss();
    }

    @Override
    protected void initListener() {
        // Unlike onBackPressed, the close icon clears the selection at once before cancelling;
        // with a plain back press the clearing waits for onDestroy.
        ImageView back = findViewById(R.id.iv_actionBar_back);
        back.setImageResource(R.drawable.icon_x_white);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCache();
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitSelection();
            }
        });
        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previews a copy of the current selection, starting at index 0, with isPreview
                // true.
                openPreview(new ArrayList<>(com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedMedia()), 0, true);
            }
        });

        findViewById(R.id.rlAlbum)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // folderPopup stays null until a scan finishes with at least one folder,
                        // so earlier taps on the album title do nothing. The window is dimmed
                        // before showing, and the popup's dismiss listener restores it.
                        if (folderPopup != null) {
                            setBackgroundAlpha(STATE_DIM);
                            folderPopup.showAsDropDown(findViewById(R.id.layout_actionBar), 0, 0);
                        }
                    }
                });

        // Both scroll-state changes and scroll movement refresh the date label, so it also appears
        // when a fling settles.
        mediaRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                updateTimeIndicator();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTimeIndicator();
            }
        });

        albumPermLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission type is read again on each tap, because it may have changed since
                // the row was drawn. Type 1 requests the media permissions for the enabled types
                // plus READ_MEDIA_VISUAL_USER_SELECTED, but only on API 34 and above; below that
                // the tap does nothing. The answer arrives in onRequestPermissionsResult.
                int permType = PermissionChecker.getMediaPermissionType(FeedbackImagePickerActivity.this);
                switch (permType) {
                    case -1:
                        Utils.goToSetPermissons(FeedbackImagePickerActivity.this);
                        break;
                    case 1:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            List<String> permissions = new ArrayList<>();
                            if (showImages) {
                                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                            }
                            if (showVideos) {
                                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
                            }
                            permissions.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
                            String[] array = permissions.toArray(new String[0]);
                            ActivityCompat.requestPermissions(FeedbackImagePickerActivity.this, array, REQUEST_PERMISSION);
                        }
                        break;
                    case 0:
                        refreshPermissionTips();
                        break;
                    default:
                        break;
                }
            }
        });

        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModuleFunHelper.INSTANCE.picDoc(FeedbackImagePickerActivity.this, 1);
            }
        });
    }

    @Override
    protected void initView() {
        StatusBarUtil.setNavigationBarColor(this, Color.parseColor("#ff303030"), false);
        // The dialog is shown before any view lookup and is cancelled in MediaLoadCallback
        // after a scan, or dismissed in onDestroy.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.scanner_image));

        titleView = findViewById(R.id.tv_actionBar_title);
        arrowView = findViewById(R.id.ivArrow);
        titleView.setText(getString(R.string.all_media));
        commitView = findViewById(R.id.tv_actionBar_commit);
        previewView = findViewById(R.id.tv_actionBar_preview);
        timeView = findViewById(R.id.tv_image_time);

        bottomTipsLayout = findViewById(R.id.llBottomTips);
        wechatLayout = findViewById(R.id.llWechat);
        albumPermLayout = findViewById(R.id.llAlbumPerm);
        albumPermText = findViewById(R.id.tvAlbumPerm);

        mediaRecycler = findViewById(R.id.rv_main_images);
        // Four columns, with up to 60 off-screen item views kept cached.
        gridLayoutManager = new GridLayoutManager(this, 4);
        mediaRecycler.setLayoutManager(gridLayoutManager);
        mediaRecycler.setHasFixedSize(true);
        mediaRecycler.setItemViewCacheSize(60);

        mediaFiles = new ArrayList<>();
        mediaAdapter = new ImagePickerAdapter(this, mediaFiles);
        mediaAdapter.setShowOrder(false);
        mediaAdapter.setLimits(PIC_MAX_COUNT, VIDEO_MAX_COUNT);
        mediaAdapter.setListener(this);
        mediaRecycler.setAdapter(mediaAdapter);

        selectedRecycler = findViewById(R.id.choose_rv);
        selectedRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        selectedRecycler.addItemDecoration(new GridSpacingItemDecoration(Integer.MAX_VALUE, DpConverter.dpToPx(this, 8f), false));

        selectedAdapter = new BottomSelectedAdapter();
        selectedFiles = new ArrayList<>();
        selectedAdapter.setData(selectedFiles);
        selectedRecycler.setAdapter(selectedAdapter);
        // A tap in the bottom strip removes that file from the shared selection. Only when
        // unselect reports a change are the strip, the grid's check marks and the counter
        // refreshed.
        selectedAdapter.setListener(new BottomSelectedAdapter.BottomSelectedClickListener() {
            @Override
            public void onItemClick(int pos, MediaFile file) {
                if (com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().unselect(file)) {
                    reloadSelected();
                    mediaAdapter.notifyDataSetChanged();
                    updateSelectionCount();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The camera cell checks the total cap first and shows a toast formatted with
        // maxImageCount. For media cells with the camera shown, grid position 3 opens mediaFiles
        // index 2.
        if (showCamera && position == 0) {
            if (!com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().canSelectMore()) {
                Toast.makeText(this, String.format(getString(R.string.select_image_max), maxImageCount), Toast.LENGTH_SHORT).show();
                return;
            }
            launchCamera();
        } else {
            if (mediaFiles == null || mediaFiles.isEmpty()) {
                LePlayLog.i(TAG, "onMediaClick: empty mediaFileList");
                return;
            }
            int adapterPosition = showCamera ? position - 1 : position;
            openPreview(mediaFiles, adapterPosition, false);
        }
    }

    @Override
    public void onCheckClick(View view, int position) {
        if (showCamera && position == 0) {
            if (!com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().canSelectMore()) {
                Toast.makeText(this, String.format(getString(R.string.select_image_max), maxImageCount), Toast.LENGTH_SHORT).show();
                return;
            }
            launchCamera();
        } else {
            MediaFile mediaFile = mediaAdapter.getItem(position);
            if (mediaFile != null) {
                // The code treats first as the number of selected images and second as the number
                // of selected videos.
                Pair<Integer, Integer> selectedCount = com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().countImagesAndVideos();
                if (MediaFileUtils.isVideo(mediaFile.getPath())) {
                    if (com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().indexOf(mediaFile) < 0 && selectedCount.second >= VIDEO_MAX_COUNT) {
                        Toast.makeText(this, "\u6700\u591a\u53ea\u80fd\u9009\u62e91\u4e2a\u89c6\u9891", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (FileSizeUtils.getFileSize(mediaFile.getPath(), FileSizeUtils.SIZE_TYPE_MB) > maxVideoSize) {
                        Toast.makeText(this, String.format(getString(R.string.select_video_max_size), maxVideoSize), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().indexOf(mediaFile) < 0 && selectedCount.first >= PIC_MAX_COUNT) {
                        Toast.makeText(this, "\u6700\u591a\u53ea\u80fd\u9009\u62e95\u5f20\u56fe\u7247", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (FileSizeUtils.getFileSize(mediaFile.getPath(), FileSizeUtils.SIZE_TYPE_MB) > maxImageSize) {
                        Toast.makeText(this, String.format(getString(R.string.select_image_max_size), maxImageSize), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // A false result from toggle means the total cap rejected the file. The toast then
                // quotes maxImageCount, not the per-type caps.
                if (com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().toggle(mediaFile)) {
                    reloadSelected();
                    mediaAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, "\u6700\u591a\u53ea\u80fd\u9009\u62e9" + maxImageCount + "\u4e2a\u5185\u5bb9", Toast.LENGTH_SHORT).show();
                }
            }
            // Runs even when getItem returned null, so the counter always reflects the singleton
            // after a tap.
            updateSelectionCount();
        }
    }

    /**
     * With zero selected, commit and preview are disabled and the plain preview label is shown.
     * Otherwise the count fills preview_msg; three selected files, for example, give that string
     * formatted with 3.
     */
    private void updateSelectionCount() {
        int count = com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedPaths().size();
        if (count == 0) {
            commitView.setEnabled(false);
            previewView.setEnabled(false);
            previewView.setText(getString(R.string.preview));
            return;
        }
        commitView.setEnabled(true);
        previewView.setEnabled(true);
        previewView.setText(String.format(getString(R.string.preview_msg), count));
    }

    /**
     * Labels the first visible cell with its day, taken from getDateTaken. Every scroll event
     * cancels the pending hide and posts a new one 1500 ms later, so events at 0 ms and 1000 ms
     * hide the label at 2500 ms. A null item leaves the label untouched.
     */
    private void updateTimeIndicator() {
        int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItem == RecyclerView.NO_POSITION) {
            return;
        }
        MediaFile mediaFile = mediaAdapter.getItem(firstVisibleItem);
        if (mediaFile == null) {
            return;
        }
        if (timeView.getVisibility() != View.VISIBLE) {
            timeView.setVisibility(View.VISIBLE);
        }
        String yearMonthDay = MediaDateFormat.formatDay(mediaFile.getDateTaken());
        timeView.setText(yearMonthDay);
        showTimeIndicator();
        handler.removeCallbacks(hideTimeRunnable);
        handler.postDelayed(hideTimeRunnable, 1500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == REQUEST_PREVIEW) {
                reloadSelected();
            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // let the media scanner pick up the captured photo
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + capturePath)));
                // A successful capture is added with addPath() and returned straight away, without going
                // back to the grid.
                com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().addPath(capturePath);
                // The paths are copied before clear() so the returned list keeps the camera path
                // and any earlier picks.
                ArrayList<String> result = new ArrayList<>(com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedPaths());
                Intent intent = new Intent();
                intent.putStringArrayListExtra("selectItems", result);

                setResult(RESULT_OK, intent);
                com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().clear();
                finish();
            }
            if (requestCode == REQUEST_PREVIEW) {
                commitSelection();
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to a window
        // that is going away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        LePlayLog.online(TAG, "onDestroy+++++++");
        clearCache();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the media request from the permission row is handled; it refreshes the tips and
        // rescans with the new grant.
        if (requestCode == REQUEST_PERMISSION) {
            refreshPermissionTips();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mediaAdapter.notifyDataSetChanged();
        updateSelectionCount();
        refreshPermissionTips();
    }

    /**
     * A new instance is created for every scan. As an inner class it reaches the activity's fields
     * directly, and it touches views only inside the runOnUiThread block.
     */
    class MediaLoadCallback implements com.bytedance.sdk.commonsdk.biz.proguard.er.MediaScanCallback {

        /**
         * The paths from getImagePaths() are read once, and setImagePaths(null) is called before they are matched. Only
         * folder 0 is searched, the same list shown first, so a path outside it is not
         * preselected. Matching is a linear scan per path.
         */
        @Override
        public void onScanFinished(final List<AlbumFolder> folders) {
            List<String> paths = com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().getImagePaths();
            com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig.getInstance().setImagePaths(null);
            if (paths != null && !paths.isEmpty()) {
                AlbumFolder folder = folders == null || folders.isEmpty() ? null : folders.get(0);
                List<MediaFile> files = folder == null ? null : folder.getMediaFiles();
                if (files != null && !files.isEmpty()) {
                    for (String path : paths) {
                        MediaFile mediaFile = null;
                        for (MediaFile file : files) {
                            if (path.equals(file.getPath())) {
                                mediaFile = file;
                                break;
                            }
                        }
                        if (mediaFile != null) {
                            // The boolean from toggle is ignored here, so a pending path that the
                            // total cap rejects stays unselected without a toast.
                            if (com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().indexOf(mediaFile) < 0) {
                                // preselect the pending paths that are not selected yet
                                com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().toggle(mediaFile);
                            }
                        }
                    }
                }
            }
            // Preselection has already changed the singleton by this point, so reloadSelected and
            // updateSelectionCount inside this block show those entries.
            FeedbackImagePickerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty result leaves the grid, folders and popup as they were, so
                    // folderPopup stays null after an empty first scan. Each non-empty scan
                    // replaces the popup with a new one built from a fresh copy of the folders.
                    if (!folders.isEmpty()) {
                        mediaFiles.clear();
                        mediaFiles.addAll((folders.get(0).getMediaFiles()));
                        mediaAdapter.notifyDataSetChanged();
                        reloadSelected();
                        FeedbackImagePickerActivity.this.folders = new ArrayList<>(folders);

                        folderPopup = new ImageFolderPopupWindow(FeedbackImagePickerActivity.this, FeedbackImagePickerActivity.this.folders);
                        folderPopup.setArrowView(arrowView);
                        folderPopup.setAnimationStyle(R.style.imageFolderAnimator);
                        folderPopup.getAdapter().setOnFolderSelectListener(FeedbackImagePickerActivity.this);
                        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setBackgroundAlpha(STATE_RESTORE);
                            }
                        });
                        updateSelectionCount();
                    }
                    // Runs whether or not folders were found. progressDialog is created only once,
                    // in initView, so rescans started from onResume show no spinner.
                    progressDialog.cancel();
                }
            });
        }
    }

}
