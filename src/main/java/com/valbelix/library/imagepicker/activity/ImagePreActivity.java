/*
 * Full-screen preview of a media list taken from PreviewMediaHolder. The pager shows one item per
 * page, and the header shows its position, a play mark for videos and whether the item is in
 * MediaSelection. Tapping the select area adds or removes the current item; an add is checked
 * against the configured size limit and then against MediaSelection's count limit. Commit returns
 * RESULT_OK with an empty intent, because the chosen items stay in MediaSelection; back returns
 * RESULT_CANCELED. BaseActivity runs initView, then initListener, then loadMediaFiles, so the
 * listeners exist before the list is loaded.
 */
package com.valbelix.library.imagepicker.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.valbelix.library.imagepicker.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's full-screen preview: pages over the list that ImagePickerActivity put in ir.c, lets
 * each item be toggled in or out of the shared selection (MediaSelection) within the picker's size and count
 * limits, and ends with RESULT_OK on the commit button so that the picker commits its selection.
 */
public class ImagePreActivity extends BaseActivity {

    /**
     * Intent key for the page to open first; out-of-range values are clamped in loadMediaFiles.
     */
    public static final String EXTRA_IMAGE_POSITION = "imagePosition";
    /**
     * Intent key; when true, a strip of thumbnails appears below the pager and jumps to the tapped
     * item.
     */
    public static final String EXTRA_IS_SELECTED_PREVIEW = "isSelectedPreview";
    private static final String TAG = "ImagePreActivity";

    private HackyViewPager viewPager;
    private TextView titleView;
    private TextView commitView;
    private ImageView checkView;
    private ImageView playView;
    private LinearLayout selectLayout;
    private RecyclerView selectedRecycler;
    private ImagePreViewAdapter previewAdapter;
    /**
     * A copy of the holder's list, taken once when the screen loads; the pager, showPage and
     * toggleCurrent all index into it by page position.
     */
    private List<MediaFile> mediaFiles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_pre_image;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setNavigationBarColor(this, Color.BLACK, false);
        titleView = (TextView) findViewById(R.id.tv_actionBar_title);
        commitView = (TextView) findViewById(R.id.tv_actionBar_commit);
        playView = (ImageView) findViewById(R.id.iv_main_play);
        viewPager = (HackyViewPager) findViewById(R.id.vp_main_preImage);
        selectLayout = (LinearLayout) findViewById(R.id.ll_pre_select);
        selectLayout.setVisibility(View.VISIBLE);
        checkView = (ImageView) findViewById(R.id.iv_item_check);
        selectedRecycler = findViewById(R.id.selected_rv);
        findViewById(R.id.rlAlbum).setBackground(null);
        findViewById(R.id.ivArrow).setVisibility(View.GONE);
    }

    @Override
    protected void loadMediaFiles() {
        List<MediaFile> list = PreviewMediaHolder.getInstance().getMediaList();
        // The list is copied, so later changes to the holder's list object cannot shift the pages
        // under the pager.
        mediaFiles = list == null ? null : new ArrayList<>(list);
        // With nothing to show, the screen closes at once; showPage is never reached, so it never
        // indexes an empty list.
        if (mediaFiles == null || mediaFiles.isEmpty()) {
            LePlayLog.w(TAG, "empty mMediaFileList");
            finish();
            return;
        }
        // The requested position is clamped into the list: with 5 items, 7 becomes 4 and -2
        // becomes 0.
        int startPosition = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_IMAGE_POSITION, 0), mediaFiles.size() - 1));
        previewAdapter = new ImagePreViewAdapter(this);
        previewAdapter.setItems(mediaFiles);
        viewPager.setAdapter(previewAdapter);
        viewPager.setCurrentItem(startPosition);
        // Called directly so the title, play mark and check mark match the first page without
        // waiting for a page change.
        showPage(startPosition);
        if (getIntent().getBooleanExtra(EXTRA_IS_SELECTED_PREVIEW, false)) {
            selectedRecycler.setVisibility(View.VISIBLE);
            selectedRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            ImageSelectedAdapter selectedAdapter = new ImageSelectedAdapter();
            selectedAdapter.setSelectedPosition(startPosition);
            selectedAdapter.setItems(mediaFiles);
            // A tap on a thumbnail moves the pager, and the pager's page listener then refreshes
            // the header.
            selectedAdapter.setListener((position, info, view) -> viewPager.setCurrentItem(position));
            selectedRecycler.setAdapter(selectedAdapter);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_actionBar_back).setOnClickListener(view -> onBackPressed());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        selectLayout.setOnClickListener(view -> toggleCurrent());
        // The result carries no data; the caller reads the chosen items from MediaSelection.
        commitView.setOnClickListener(view -> {
            setResult(RESULT_OK, new Intent());
            finish();
        });
    }

    private void toggleCurrent() {
        // Acts on the page the pager shows at the moment of the tap.
        MediaFile media = mediaFiles.get(viewPager.getCurrentItem());
        String path = media.getPath();
        // Only an item that is being added is held to the size limits; removing always works.
        if (com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().indexOf(media) < 0) {
            boolean video = MediaFileUtils.isVideo(path);
            // The limit depends on the kind of file: the video limit for video paths, the image
            // limit otherwise.
            int limit = video ? ImagePickerConfig.getInstance().getMaxVideoSizeMb() : ImagePickerConfig.getInstance().getMaxImageSizeMb();
            // A limit of 0 or less turns the check off. With a 10 MB limit, a 12 MB file is
            // refused with a toast naming 10, and the selection is left as it was.
            if (limit > 0 && FileSizeUtils.getFileSize(path, FileSizeUtils.SIZE_TYPE_MB) > limit) {
                Toast.makeText(this, String.format(getString(video ? R.string.select_video_max_size : R.string.select_image_max_size), limit), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // A false result from toggle is treated as the count limit being reached, and the toast
        // names MediaSelection's maximum count. On success the page is redrawn so that the check
        // mark and the commit button follow the change.
        if (com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().toggle(media)) {
            showPage(viewPager.getCurrentItem());
        } else {
            Toast.makeText(this, String.format(getString(R.string.select_image_max), com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getMaxCount()), Toast.LENGTH_SHORT).show();
        }
    }

    private void showPage(int position) {
        MediaFile media = mediaFiles.get(position);
        // Positions count from 1 in the title: position 2 of 10 items reads "3/10".
        titleView.setText(String.format("%d/%d", position + 1, mediaFiles.size()));
        playView.setVisibility(MediaFileUtils.isVideo(media.getPath()) ? View.VISIBLE : View.GONE);
        checkView.setImageDrawable(getResources().getDrawable(com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().isSelected(media.getPath())
                ? R.mipmap.icon_image_checked : R.mipmap.icon_image_check));
        // Commit is enabled only while at least one path is selected anywhere, not just on this
        // page.
        commitView.setEnabled(!com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection.getInstance().getSelectedPaths().isEmpty());
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, which closes the screen; the header's back arrow also
        // goes through here, so it gives the same result.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
