/*
 * Supplies the grid cells for one page of chat input actions. Each cell shows the action's icon,
 * taken from a drawable resource or loaded from its image URL, and its title in the action's font
 * color. Cells are recycled, so the image view is tagged with the action it currently shows, which
 * keeps a late image load off the wrong cell.
 */
package com.qiyukf.nim.uikit.session.module.input;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.nim.uikit.ImageLoader;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.customization.action.BaseAction;

import java.util.List;

public final class ActionItemAdapter extends BaseAdapter {
    private Context context;
    private List<BaseAction> actions;

    public ActionItemAdapter(Context context, List<BaseAction> actionList) {
        this.context = context;
        this.actions = actionList;
    }

    @Override
    public final int getCount() {
        return this.actions.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.actions.get(position);
    }

    @Override
    public final long getItemId(int itemId) {
        return itemId;
    }

    @Override
    public final View getView(int i2, View view, ViewGroup parent) {
        View view2;
        // A null convertView means there is no cell to reuse. The layout is inflated without a
        // parent, so the grid supplies its own layout params when it adds the view.
        if (view == null) {
            view2 = LayoutInflater.from(this.context).inflate(R.layout.ysf_actions_item_layout, null);
        } else {
            view2 = view;
        }
        BaseAction action = this.actions.get(i2);
        final ImageView imageView = (ImageView) view2.findViewById(R.id.imageView);
        // The async callback below reads this tag back to check that the view still shows this
        // action after the grid has recycled it.
        imageView.setTag(R.id.imageView, action);
        // An icon resource id of 0 means the image comes from the URL, set when loading completes;
        // a failed load leaves the icon empty.
        if (action.getIconResId() == 0) {
            imageView.setImageDrawable(null);
            // Clears any resource icon left from an earlier use of this recycled cell.
            imageView.setBackgroundResource(0);
            ImageLoader.loadImage(action.getImageUrl(), new ImageLoaderListener() {
                @Override
                public final void onLoadComplete(Bitmap bitmap) {
                    // This is an identity check: if the cell was rebound to another action before
                    // loading finished, the bitmap is dropped.
                    if (imageView.getTag(R.id.imageView) == action) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public final void onLoadFailed(Throwable th) {
                }
            });
        } else {
            // Clears any bitmap from an earlier URL load, because it would be drawn over the
            // resource background.
            imageView.setImageDrawable(null);
            imageView.setBackgroundResource(action.getIconResId());
        }
        // A title id of 0 means there is no string resource, so the literal title is shown
        // instead.
        if (action.getTitleId() == 0) {
            ((TextView) view2.findViewById(R.id.textView)).setText(action.getTitle());
        } else {
            ((TextView) view2.findViewById(R.id.textView)).setText(this.context.getString(action.getTitleId()));
        }
        ((TextView) view2.findViewById(R.id.textView)).setTextColor(action.getActionFontColor());
        return view2;
    }
}
