/*
 * Full-width dropdown popup that lists folders in a vertical RecyclerView. The constructor
 * configures the window, loads the arrow drawables, computes the height cap and then calls
 * initViews, which creates the adapter. updateFolderList and setFolderListener both rely on that
 * adapter. showAsDropDown and dismiss mirror each other: each swaps and animates the arrow image
 * and fades the background view, so setArrowImage must be called before either.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.selectable.SelectableItem;
import com.bytedance.sdk.commonsdk.biz.proguard.media.ArrowAnimator;
import com.bytedance.sdk.commonsdk.biz.proguard.media.DisplayUtils;
import com.bytedance.sdk.commonsdk.biz.proguard.callbacks.OnResultListener;
import com.zenbetro.filepicker.R;
import com.zenbetro.filepicker.adapter.FileAlbumDirectoryAdapter;

import java.util.List;

/**
 * 文件夹选择弹出窗口
 *
 * 列表超过 8 项时高度限制为屏幕高度的 60%，
 * 显示与关闭时带有箭头切换和背景渐变动画。
 */
public class FolderPopupWindow extends PopupWindow {
    private static final String TAG = "FolderPopWindow";

    private Context context;
    private FileAlbumDirectoryAdapter adapter;
    private View contentView;
    private View rootViewBg;
    private RecyclerView recyclerView;
    private ImageView arrowImage;
    private int maxHeight;
    private Drawable showArrowDrawable;
    private Drawable hideArrowDrawable;
    /**
     * Set only while super.dismiss() runs, so any dismiss() call reached during that window
     * returns early instead of repeating the animations.
     */
    private boolean dismissing = false;

    public FolderPopupWindow(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.file_window_folder, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.FileFolderThemeWindowStyle);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        showArrowDrawable = ContextCompat.getDrawable(context, R.drawable.icon_down);
        hideArrowDrawable = ContextCompat.getDrawable(context, R.drawable.icon_down);
        // Caps the list at 60% of screen height; a 2000 px screen gives 1200 px.
        maxHeight = (int) (DisplayUtils.getScreenHeight(context) * 0.6);
        initViews();
    }

    public void updateFolderList(List<SelectableItem> folders) {
        adapter.setFolders(folders);
        // Nine or more folders use the fixed cap, for example 9 folders on a 2000 px screen gives
        // 1200 px. Eight or fewer let the list wrap its content.
        recyclerView.getLayoutParams().height = folders.size() > 8 ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Must run before any adapter or listener call, because it creates the adapter and attaches it
     * to the list.
     */
    public void initViews() {
        rootViewBg = contentView.findViewById(R.id.rootViewBg);
        adapter = new FileAlbumDirectoryAdapter();
        recyclerView = contentView.findViewById(R.id.folder_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public void setArrowImage(ImageView arrowImage) {
        this.arrowImage = arrowImage;
    }

    @Override
    public void dismiss() {
        // Skips the fade and arrow animation when this call happens during an outer dismiss.
        if (dismissing) {
            return;
        }
        // A fast 50 ms fade-out of the background, against the slower delayed fade-in in
        // showAsDropDown.
        rootViewBg.animate()
                .alpha(0.0f)
                .setDuration(50)
                .start();
        arrowImage.setImageDrawable(hideArrowDrawable);
        ArrowAnimator.animateArrow(arrowImage, false);
        dismissing = true;
        super.dismiss();
        // Cleared right after the window closes, so later dismiss calls run normally.
        dismissing = false;
    }

    public void setFolderListener(OnResultListener clickCallback) {
        adapter.setSelectListener(clickCallback);
    }

    @Override
    public void showAsDropDown(View anchor) {
        try {
            // The manual placement applies only when the API level is exactly 24; every other
            // level uses the standard dropdown.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                // API 24 上按锚点在窗口中的位置手动显示在其下方
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                // Places the popup at x 0, directly under the anchor. An anchor whose top is at
                // 300 px in the window with height 120 px gives y = 420.
                showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
            } else {
                super.showAsDropDown(anchor);
            }
            // Resets the guard in case an earlier dismiss ended without clearing it.
            dismissing = false;
            arrowImage.setImageDrawable(showArrowDrawable);
            ArrowAnimator.animateArrow(arrowImage, true);
            // The background starts fading in after 250 ms and is fully opaque at 500 ms.
            rootViewBg.animate()
                    .alpha(1.0f)
                    .setDuration(250)
                    .setStartDelay(250)
                    .start();
        } catch (Exception e) {
            // Any failure while showing, including a missing arrow image, is logged and swallowed.
            // In that case the arrow and background steps that come after the failure do not run.
            Log.w(TAG, e);
        }
    }
}
