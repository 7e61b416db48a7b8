/*
 * Shows a full-screen, swipeable preview of a list of image URLs that are passed through intent
 * extras. start packs the URL list and a start index into the intent, and onCreate checks them
 * before attaching the pager adapter. Each page shows a disk-cached bitmap or a loading
 * placeholder at once, then swaps in the result when ImageLoader finishes. A long press on a real
 * image offers to save it as a JPEG after write permission is granted. Both placeholders are
 * decoded lazily, shared by every page and recycled in onDestroy.
 */
package com.qiyukf.unicorn.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.qiyukf.basesdk.utils.file.FileUtil;
import com.qiyukf.basesdk.utils.ui.ToastUtil;
import com.qiyukf.nim.uikit.ImageLoader;
import com.qiyukf.nim.uikit.common.activity.BaseFragmentActivity;
import com.qiyukf.nim.uikit.common.ui.imageview.MultiTouchZoomableImageView;
import com.qiyukf.nim.uikit.common.ui.imageview.TouchEventListener;
import com.qiyukf.nimlib.util.storage.StoragePathUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.util.PermissionRequest;
import com.qiyukf.unicorn.util.UrlUtil;
import com.qiyukf.unicorn.widget.dialog.ListDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UrlImagePreviewActivity extends BaseFragmentActivity {

    private List<String> imageUrls;
    private ViewPager viewPager;
    /**
     * Shared by all pages; callers compare it by identity (==) to tell a placeholder from a real
     * image, so only one instance may exist.
     */
    private Bitmap loadingPlaceholder;
    private Bitmap failPlaceholder;

    /**
     * Decodes the resource on the first call only; later calls return the same instance, which
     * keeps identity checks in onLongPress and onLoadFailed valid.
     */
    private Bitmap getLoadingPlaceholder() {
        if (loadingPlaceholder == null) {
            loadingPlaceholder = BitmapFactory.decodeResource(getResources(), R.drawable.ysf_image_placeholder_loading);
        }

        return loadingPlaceholder;
    }

    private Bitmap getFailPlaceholder() {
        if (failPlaceholder == null) {
            failPlaceholder = BitmapFactory.decodeResource(getResources(), R.drawable.ysf_image_placeholder_fail);
        }

        return failPlaceholder;
    }

    @Override
    protected final boolean showTitleBar() {
        // Returning false from this base-class hook opts out of the title bar; final keeps
        // subclasses from changing it.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made full-screen before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ysf_activity_url_image_preview_activity);

        viewPager = (ViewPager) findViewById(R.id.ysf_image_preview_view_pager);

        imageUrls = getIntent().getStringArrayListExtra("url_list");
        int position = getIntent().getIntExtra("position", 0);
        // Finishes at once on a null or empty list or an index past the end; for example, 3 URLs
        // with position 3 finishes.
        if (imageUrls == null || imageUrls.isEmpty() || position >= imageUrls.size()) {
            finish();
        } else {
            // The adapter is attached only on GINGERBREAD or later; below that the pager stays
            // empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                ImagePagerAdapter adapter = new ImagePagerAdapter();
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(position);
                // Keeps two pages on each side alive, so loads for neighbouring images start
                // before the user swipes to them.
                viewPager.setOffscreenPageLimit(2);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The isRecycled checks keep a bitmap from being recycled twice.
        if (loadingPlaceholder != null && !loadingPlaceholder.isRecycled()) {
            loadingPlaceholder.recycle();
        }
        if (failPlaceholder != null && !failPlaceholder.isRecycled()) {
            failPlaceholder.recycle();
        }
        super.onDestroy();
    }

    /**
     * The list must be an ArrayList because onCreate reads it with getStringArrayListExtra; a
     * startPosition of size or more makes the activity finish immediately.
     */
    public static void start(Context context, ArrayList<String> imageUrls, int startPosition) {
        Intent intent = new Intent(context, UrlImagePreviewActivity.class);
        intent.putExtra("url_list", imageUrls);
        intent.putExtra("position", startPosition);
        context.startActivity(intent);
    }

    /**
     * Builds one page per URL on demand; each page's root view is itself the page key object.
     */
    private final class ImagePagerAdapter extends PagerAdapter {

        @Override
        public final int getCount() {
            return imageUrls.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent; the view is added to the container by hand just before it
            // is returned.
            View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.ysf_url_image_preview_item, null);
            final MultiTouchZoomableImageView imageView = (MultiTouchZoomableImageView) rootView.findViewById(R.id.ysf_image_preview_image);
            final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.ysf_image_preview_progress);

            imageView.setViewPager(viewPager);
            imageView.setTouchEventListener(new TouchEventListener() {
                @Override
                public final void onSingleTap() {
                    // A single tap, like an outside tap, closes the preview.
                    finish();
                }

                @Override
                public final void onLongPress() {
                    if (imageView != null) {
                        final Bitmap bitmap = imageView.getBitmap();
                        // Only a live, loaded image is offered for saving; the loading and fail
                        // placeholders are ruled out by identity.
                        if (bitmap != null && !bitmap.isRecycled() && bitmap != getLoadingPlaceholder() && bitmap != getFailPlaceholder()) {
                            ListDialog.show(UrlImagePreviewActivity.this, null,
                                    new CharSequence[]{getString(R.string.ysf_save_to_device)}, new ListDialog.ItemClickListener() {
                                        @Override
                                        public final void onItemClick(int index) {
                                            PermissionRequest.with(UrlImagePreviewActivity.this)
                                                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                    .listener(new PermissionRequest.PermissionListener() {
                                                        @Override
                                                        public final void onGranted() {
                                                            // Checked again because the bitmap can be recycled
                                                            // between the long press and the permission result.
                                                            if (bitmap != null && !bitmap.isRecycled()) {
                                                                String sdcardPath = StoragePathUtil.getImageSavePath();

                                                                // The name comes from the current millisecond time,
                                                                // so each save gets its own file in the image save
                                                                // directory.
                                                                String fileName = "img_" + System.currentTimeMillis() + ".jpg";
                                                                File imageFile = FileUtil.createFile(sdcardPath + fileName);
                                                                try {
                                                                    FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                                                                    // Written as JPEG at quality 90.
                                                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                                                                    fileOutputStream.flush();
                                                                    fileOutputStream.close();

                                                                    // 通知系统图库
                                                                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                                    intent.setData(Uri.fromFile(imageFile));
                                                                    sendBroadcast(intent);

                                                                    ToastUtil.showLongToast(R.string.ysf_picture_save_to);
                                                                    // Returning here skips the failure toast below,
                                                                    // which shows only when an IOException is caught or
                                                                    // the bitmap was already recycled.
                                                                    return;

                                                                } catch (IOException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                            ToastUtil.showToast(R.string.ysf_picture_save_fail);
                                                        }

                                                        @Override
                                                        public final void onDenied() {
                                                            ToastUtil.showToast(R.string.ysf_no_permission_save_image);
                                                        }
                                                    }).request();
                                        }
                                    });
                        }
                    }
                }

                @Override
                public final void onOutsideTap() {
                    finish();
                }
            });

            String imageUrl = imageUrls.get(position);

            progressBar.setVisibility(View.VISIBLE);

            Bitmap cachedBitmap = null;
            // A disk-cached copy is shown while the network load runs; with no cache, or a
            // recycled result, the loading placeholder is shown instead.
            if (UrlUtil.isCached(imageUrl)) {
                cachedBitmap = ImageLoader.loadCachedBitmap(UrlUtil.getCachePath(imageUrl), 0, 0);
            }

            if (cachedBitmap == null || cachedBitmap.isRecycled()) {
                cachedBitmap = getLoadingPlaceholder();
            }
            imageView.setBitmap(cachedBitmap);

            // These callbacks can arrive after the page is destroyed; destroyItem detaches the
            // image view, so a null getParent means the result is dropped.
            ImageLoader.loadImage(imageUrl, new ImageLoaderListener() {
                @Override
                public final void onLoadComplete(Bitmap bitmap) {
                    if (imageView.getParent() != null) {
                        progressBar.setVisibility(View.GONE);
                        imageView.setBitmap(bitmap);
                    }
                }

                @Override
                public final void onLoadFailed(Throwable cause) {
                    if (imageView.getParent() != null) {
                        progressBar.setVisibility(View.GONE);
                        // Only a placeholder is replaced with the fail image; a cached bitmap
                        // already on screen stays visible after a failed refresh.
                        if (imageView.getBitmap() == getLoadingPlaceholder()) {
                            imageView.setBitmap(getFailPlaceholder());
                        }
                    }
                }
            });

            container.addView(rootView);

            return rootView;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the children detaches the image view, which turns off pending load
            // callbacks for this page.
            ViewGroup viewGroup = (ViewGroup) object;
            viewGroup.removeAllViews();
            container.removeView(viewGroup);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the page's root view as its key.
            return view == object;
        }
    }
}
