/*
 * Builds the folder drop-down from window_image_folders and lists folders through an
 * ImageFoldersAdapter that callers reach with getAdapter(). It also ties the optional title arrow
 * to the window. The three-argument showAsDropDown turns the arrow up and every dismiss turns it
 * back, each over 200 ms.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.jr;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.br.AlbumFolder;
import com.valbelix.library.imagepicker.R;
import com.valbelix.library.imagepicker.adapter.ImageFoldersAdapter;

import java.util.List;

/**
 * The picker's folder list, dropped below the title bar. More than eight folders cap its height
 * at 60% of the screen so the list scrolls; the title arrow turns while it is shown.
 */
public class ImageFolderPopupWindow extends PopupWindow {
    /**
     * Nine or more folders trigger the height cap; eight or fewer keep the list's layout height.
     */
    private static final int MAX_UNCAPPED_FOLDERS = 8;
    private final ImageFoldersAdapter adapter;
    private ImageView arrowView;

    public ImageFolderPopupWindow(Context context, List<AlbumFolder> folders) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.window_image_folders, null);
        RecyclerView folderList = contentView.findViewById(R.id.rv_image_folders);
        folderList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ImageFoldersAdapter(context, folders);
        folderList.setAdapter(adapter);
        if (folders != null && folders.size() > MAX_UNCAPPED_FOLDERS) {
            // Example: 12 folders on a 2000-pixel-high screen give a 1200-pixel list.
            folderList.getLayoutParams().height =
                    (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f);
        }
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with focusable and outside-touchable, lets an outside
        // tap or the back key close the window. Either way the close goes through dismiss() below
        // and resets the arrow.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public ImageFoldersAdapter getAdapter() {
        return adapter;
    }

    /** The title arrow that points up while the list is shown. */
    public void setArrowView(ImageView arrow) {
        this.arrowView = arrow;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        if (arrowView != null) {
            arrowView.animate().rotation(180f).setDuration(200).start();
        }
    }

    @Override
    public void dismiss() {
        // The arrow resets after the window closes, whatever closed it.
        super.dismiss();
        if (arrowView != null) {
            arrowView.animate().rotation(0f).setDuration(200).start();
        }
    }
}
