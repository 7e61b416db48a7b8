/*
 * A full-width, focusable PopupWindow that shows a folder list in a RecyclerView below an anchor.
 * It animates an arrow icon and fades its background when shown and dismissed. The constructor
 * inflates the layout and calls initView to attach the adapter. bindFolder then supplies the data,
 * and setOnAlbumItemClickListener forwards item clicks to the adapter. setArrowImageView must be
 * called before showAsDropDown or dismiss, because both use the arrow view.
 */
package com.zenbetro.filepicker.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetro.filepicker.R;
import com.zenbetro.filepicker.adapter.FileAlbumDirectoryAdapter;
import com.zenbetro.filepicker.adapter.OnAlbumItemClickListener;
import com.zenbetro.filepicker.model.FileFolder;
import com.zenbetro.filepicker.util.AnimUtils;
import com.zenbetro.filepicker.util.ScreenUtils;

import java.util.List;

/**
 * 选择相册页的弹窗，用于选择相册
 *
 */

public class FolderPopWindow extends PopupWindow {

    private Drawable drawableDown;//弹窗收起时的箭头
    private Drawable drawableUp;//弹窗展开时的箭头
    private View window;
    private FileAlbumDirectoryAdapter adapter;
    private RecyclerView mRecyclerView;
    private int maxHeight;//弹窗最大高度
    /**
     * Set during super.dismiss so that a nested dismiss call returns early instead of animating
     * twice.
     */
    private boolean isDismiss = false;//弹窗是否已经消失
    private View rootViewBg;//背景
    private static final String TAG = "FolderPopWindow";
    private ImageView ivArrowView;
    private Context context;

    public FolderPopWindow(Context context) {
        this.context = context;
        window = LayoutInflater.from(context).inflate(R.layout.file_window_folder, null);
        this.setContentView(window);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.FileFolderThemeWindowStyle);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // Both arrow states load icon_down; the visible change of direction comes only from
        // rotateArrow.
        drawableUp = ContextCompat.getDrawable(context, R.drawable.icon_down);
        drawableDown = ContextCompat.getDrawable(context, R.drawable.icon_down);
        // Caps the list at 60% of the screen height, for example 1152 px on a 1920 px screen.
        maxHeight = (int) (ScreenUtils.getScreenHeight(context) * 0.6);
        initView();
    }

    public void initView() {
        rootViewBg = window.findViewById(R.id.rootViewBg);
        adapter = new FileAlbumDirectoryAdapter();
        mRecyclerView = window.findViewById(R.id.folder_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 文件夹数据显示
     */
    public void bindFolder(List<FileFolder> fileFolderList) {
        adapter.bindFolderData(fileFolderList);
        // With more than 8 folders the list is capped at maxHeight and scrolls; with 8 or fewer it
        // wraps its content. This needs initView to have run, which the constructor ensures.
        mRecyclerView.getLayoutParams().height = fileFolderList.size() > 8 ? maxHeight : LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    public void setArrowImageView(ImageView ivArrowView) {
        this.ivArrowView = ivArrowView;
    }

    @Override
    public void showAsDropDown(View anchor) {
        try {
            // On API level 24 the popup is placed by hand at x = 0, with y at the bottom of the
            // anchor in window coordinates, using showAtLocation.
            if (Build.VERSION.SDK_INT == 24) {
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
            } else {
                super.showAsDropDown(anchor);
            }
            // Clearing the flag lets the next dismiss run its arrow and fade-out steps.
            isDismiss = false;
            ivArrowView.setImageDrawable(drawableUp);
            AnimUtils.rotateArrow(ivArrowView, true);
            // The background fades in over 250 ms after a 250 ms delay.
            rootViewBg.animate().alpha(1).setDuration(250).setStartDelay(250).start();
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    public void setOnAlbumItemClickListener(OnAlbumItemClickListener albumItemClickListener) {
        adapter.setOnAlbumItemClickListener(albumItemClickListener);
    }

    @Override
    public void dismiss() {
        if (isDismiss) {
            return;
        }
        // The background fades out in 50 ms, and the arrow is rotated back before the window
        // closes.
        rootViewBg.animate().alpha(0).setDuration(50).start();
        ivArrowView.setImageDrawable(drawableDown);
        AnimUtils.rotateArrow(ivArrowView, false);
        isDismiss = true;
        super.dismiss();
        // The flag is reset after super.dismiss returns, so the popup can be dismissed again after
        // a later show.
        isDismiss = false;
    }
}
