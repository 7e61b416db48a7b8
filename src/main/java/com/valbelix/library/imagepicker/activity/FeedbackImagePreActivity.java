/*
 * Shows a full-screen, swipeable preview of the media list held by PreviewMediaHolder, and lets
 * the user add or remove the current item in the shared MediaSelection singleton. initView reads
 * the per-type count limits and finds the views. loadMediaFiles needs those views to exist, so it
 * must run after initView; it copies the list, fills the pager and, when asked, a thumbnail strip.
 * initListener keeps the title, play icon, check icon and strip in step with the visible page, and
 * enforces the count and size limits on each toggle. Videos open in an external player, and the
 * commit button returns RESULT_OK.
 */
package com.valbelix.library.imagepicker.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.commonsdk.biz.proguard.br.MediaFile;
import com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig;
import com.bytedance.sdk.commonsdk.biz.proguard.ir.PreviewMediaHolder;
import com.bytedance.sdk.commonsdk.biz.proguard.ir.FileSizeUtils;
import com.bytedance.sdk.commonsdk.biz.proguard.ir.MediaFileUtils;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.StatusBarUtil;
import com.valbelix.library.imagepicker.R;
import com.valbelix.library.imagepicker.adapter.ImagePreViewAdapter;
import com.valbelix.library.imagepicker.adapter.ImageSelectedAdapter;
import com.valbelix.library.imagepicker.provider.ImagePickerProvider;
import com.valbelix.library.imagepicker.view.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackImagePreActivity extends BaseActivity {

    /**
     * Index into the holder's list of the page to open first; it must lie in 0..size-1, otherwise
     * mediaFiles.get throws and the catch in loadMediaFiles only logs it.
     */
    public static final String EXTRA_IMAGE_POSITION = "imagePosition";
    /**
     * When true, loadMediaFiles shows and fills the horizontal thumbnail strip; when false the
     * strip stays hidden and selectedAdapter stays null.
     */
    public static final String EXTRA_IS_SELECTED_PREVIEW = "isSelectedPreview";
    private static final String TAG = "ImagePreActivity";
    /**
     * Default 0 rejects every new image, since any count is >= 0; with a limit of 3 and 3 images
     * already chosen, the fourth is refused.
     */
    public static final String EXTRA_PIC_MAX_COUNT = "picMaxCount";
    public static final String EXTRA_VIDEO_MAX_COUNT = "videoMaxCount";

    private HackyViewPager viewPager;
    private TextView titleView;
    private TextView commitView;
    /**
     * 第一次进入相册页面的位置
     */
    private int startPosition = 0;

    private ImagePreViewAdapter previewAdapter;

    private ImageView checkView;

    private LinearLayout selectLayout;

    private RecyclerView selectedRecycler;
    private ImageSelectedAdapter selectedAdapter;

    /**
     * 专门用来点击播放按钮时使用
     */
    private ImageView playView;
    /**
     * Own copy of the holder's list, so later adds or removes on that list do not shift the
     * pager's indexes.
     */
    private List<MediaFile> mediaFiles;

    /**
     * Size limits in megabytes, read once when the activity object is built.
     */
    private int videoMaxSize = ImagePickerConfig.getInstance().getMaxVideoSizeMb();
    private int imageMaxSize = ImagePickerConfig.getInstance().getMaxImageSizeMb();
    /**
     * Set by every updateCheckIconFor call, including the one in loadMediaFiles, so it is true
     * after any successful load.
     */
    private boolean selectionChanged = false;
    private int picMaxCount = 0;
    private int videoMaxCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_pre_image;
    }


    @Override
    protected void loadMediaFiles() {
        try {
            List<MediaFile> list = PreviewMediaHolder.getInstance().getMediaList();
            // A null list stays null, which the empty check below treats like an empty one.
            mediaFiles = list == null ? null : new ArrayList<>(list);
            startPosition = getIntent().getIntExtra(EXTRA_IMAGE_POSITION, 0);
            if (mediaFiles == null || mediaFiles.isEmpty()) {
                LePlayLog.w(TAG, "empty mMediaFileList");
                finish();
                return;
            }
            // One-based title, e.g. start index 0 of 5 items shows "1/5".
            titleView.setText(String.format("%d/%d", startPosition + 1,mediaFiles.size()));
            previewAdapter = new ImagePreViewAdapter(this);
            previewAdapter.setItems(mediaFiles);
            viewPager.setAdapter(previewAdapter);
            viewPager.setCurrentItem(startPosition);
            // The play icon, check icon and commit button for the first page are set directly here
            // rather than through the page-change listener.
            updatePlayIconFor(mediaFiles.get(startPosition));
            updateCheckIconFor(mediaFiles.get(startPosition).getPath());
            updateCommitButton();
            if(getIntent().getBooleanExtra(EXTRA_IS_SELECTED_PREVIEW, false)) {
                selectedRecycler.setVisibility(View.VISIBLE);
                selectedRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                selectedAdapter = new ImageSelectedAdapter();
                // Highlights the thumbnail at the start index; both lists are the same copy here,
                // so the indexes match.
                selectedAdapter.setSelectedPosition(startPosition);
                selectedAdapter.setItems(mediaFiles);
                selectedRecycler.setAdapter(selectedAdapter);

                selectedAdapter.setListener(new ImageSelectedAdapter.ImageSelectedClickListener() {
                    @Override
                    public void onItemClick(int position, MediaFile info, View view) {
                        // Maps the tapped thumbnail back to a pager index by comparing paths; if
                        // paths repeat, the first match wins.
                        for (int i = 0; i < mediaFiles.size(); i++) {
                            MediaFile mediaInfo = mediaFiles.get(i);
                            if(mediaInfo != null && info.getPath().equals(mediaInfo.getPath())) {
                                viewPager.setCurrentItem(i);
                                break;
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_actionBar_back).setOnClickListener(view -> onBackPressed());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                titleView.setText(String.format("%d/%d", position + 1,mediaFiles.size()));
                updatePlayIconFor(mediaFiles.get(position));
                updateCheckIconFor(mediaFiles.get(position).getPath());
                if(selectedRecycler.getVisibility() == View.VISIBLE) {
                    // findSelectedIndex returns -1 when no path matches; the strip only scrolls
                    // for a valid index, but -1 is still passed to setSelectedPosition.
                    int selectedIndex = findSelectedIndex(position);
                    if(selectedIndex >=0 && selectedIndex < selectedAdapter.getItemCount())  {
                        selectedRecycler.scrollToPosition(selectedIndex);
                    }
                    selectedAdapter.setSelectedPosition(selectedIndex);
                }
            }
        });
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaFile mediaInfo = mediaFiles.get(viewPager.getCurrentItem());
                String path = mediaInfo.getPath();
                // first counts selected images and second counts selected videos, as the two limit
                // messages below show.
                Pair<Integer, Integer> count = com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().countImagesAndVideos();
                if (MediaFileUtils.isVideo(path)) {
                    // An item already in the selection (indexOf >= 0) skips the count check, so it
                    // can be toggled off even when the limit is reached.
                    if(com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().indexOf(mediaInfo) < 0 && count.second >= videoMaxCount) {
                        Toast.makeText(FeedbackImagePreActivity.this, "最多只能选择" + videoMaxCount + "个视频", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The size check also runs when removing, so an item over the limit that is
                    // already selected only shows the toast; e.g. a 12 MB video against a 10 MB
                    // limit is refused.
                    if(FileSizeUtils.getFileSize(path, FileSizeUtils.SIZE_TYPE_MB) > videoMaxSize) {
                        Toast.makeText(FeedbackImagePreActivity.this, String.format(getString(R.string.select_video_max_size), videoMaxSize), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if(com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().indexOf(mediaInfo) < 0 && count.first >= picMaxCount) {
                        Toast.makeText(FeedbackImagePreActivity.this, "最多只能选择" + picMaxCount + "张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(FileSizeUtils.getFileSize(path, FileSizeUtils.SIZE_TYPE_MB) > imageMaxSize) {
                        Toast.makeText(FeedbackImagePreActivity.this, String.format(getString(R.string.select_image_max_size), imageMaxSize), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // The check icon and commit button are refreshed only when toggle returns true;
                // any other result shows a toast with MediaSelection's own maximum count.
                boolean added = com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().toggle(previewAdapter.getItems().get(viewPager.getCurrentItem()));
                // Logs every selected path after each toggle.
                List<String>strings = com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedPaths();
                for(String str : strings) {
                    LePlayLog.i(TAG," path="+str);
                }
                if(added) {
                    updateCheckIconFor(path);
                    updateCommitButton();
                } else {
                    Toast.makeText(FeedbackImagePreActivity.this, String.format(getString(R.string.select_image_max), com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getMaxCount()), Toast.LENGTH_SHORT).show();
                }
            }
        });

        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击完成，返回结果并关闭当前页面
                setResult(RESULT_OK, new Intent());
                // The returned intent is empty; the chosen items stay in the MediaSelection
                // singleton.
                finish();
            }
        });

        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String path = mediaFiles.get(viewPager.getCurrentItem()).getPath();
                    // Rewrites the "/external_path" prefix to the real external storage root, e.g.
                    // "/external_path/DCIM/a.mp4" becomes "<storage root>/DCIM/a.mp4";
                    // String.replace changes every occurrence, not only the prefix.
                    if (path != null && path.startsWith("/external_path")) {
                        path = path.replace("/external_path", Environment.getExternalStorageDirectory().getPath());
                    }
                    Uri uri = Uri.fromFile(new File(path));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(FeedbackImagePreActivity.this, ImagePickerProvider.getAuthority(FeedbackImagePreActivity.this), new File(path));
                    }
                    intent.setDataAndType(uri, "video/*");

                    // A content URI carries no access by itself, so read and write permission is
                    // granted to each app that can handle the video intent before it starts.
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    // Any failure, such as no app handling the intent or the file lying outside
                    // the provider's paths, is only logged by the catch.
                    startActivity(intent);
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    @Override
    protected void initView() {
        StatusBarUtil.setNavigationBarColor(this, Color.BLACK, false);
        // Read here because the select click handler compares against these counts.
        picMaxCount = getIntent().getIntExtra(EXTRA_PIC_MAX_COUNT, 0);
        videoMaxCount = getIntent().getIntExtra(EXTRA_VIDEO_MAX_COUNT, 0);
        titleView = (TextView) findViewById(R.id.tv_actionBar_title);
        commitView = (TextView) findViewById(R.id.tv_actionBar_commit);
        playView = (ImageView) findViewById(R.id.iv_main_play);
        viewPager = (HackyViewPager) findViewById(R.id.vp_main_preImage);
        selectLayout = (LinearLayout) findViewById(R.id.ll_pre_select);
        selectLayout.setVisibility(View.VISIBLE);
        checkView = (ImageView) findViewById(R.id.iv_item_check);
        selectedRecycler = findViewById(R.id.selected_rv);
        // Clears the album header background and hides its arrow; this screen only previews and
        // offers no album switching.
        findViewById(R.id.rlAlbum).setBackground(null);
        findViewById(R.id.ivArrow).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Marks the result as cancelled when the check icon was ever refreshed; the commit button
        // is the only path that returns RESULT_OK.
        if (selectionChanged)
            setResult(RESULT_CANCELED);
        finish();
        super.onBackPressed();
    }

    /**
     * Finds the strip position whose path equals the pager item at pos; returns -1 when nothing
     * matches or the adapter has no data.
     */
    private int findSelectedIndex(int pos) {
        MediaFile mediaInfo = mediaFiles.get(pos);
        List<MediaFile> mediaInfoList = selectedAdapter.getData();
        if(mediaInfo != null && mediaInfoList != null) {
            for (int i = 0; i < mediaInfoList.size(); i++) {
                if(mediaInfoList.get(i).getPath().equals(mediaInfo.getPath())) return i;
            }
        }
        return -1;
    }

    /**
     * The play button is shown only for items whose path MediaFileUtils treats as a video.
     */
    private void updatePlayIconFor(MediaFile mediaInfo) {
        if (MediaFileUtils.isVideo(mediaInfo.getPath())) {
            playView.setVisibility(View.VISIBLE);
        } else {
            playView.setVisibility(View.GONE);
        }
    }

    /**
     * Enables commit only while at least one path is selected in the singleton, which other
     * screens may share.
     */
    private void updateCommitButton() {
        if(com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedPaths().size() == 0) {
            commitView.setEnabled(false);
        } else {
            commitView.setEnabled(true);
        }
    }

    /**
     * Chooses the filled or empty check drawable from the singleton's selection state for the
     * given path.
     */
    private void updateCheckIconFor(String path) {
        if (com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().isSelected(path)) {
            checkView.setImageDrawable(getResources().getDrawable(com.valbelix.library.imagepicker.R.mipmap.icon_image_checked));
        } else {
            checkView.setImageDrawable(getResources().getDrawable(com.valbelix.library.imagepicker.R.mipmap.icon_image_check));
        }
        // 一旦有更新，默认返回true
        selectionChanged = true;
    }
}
