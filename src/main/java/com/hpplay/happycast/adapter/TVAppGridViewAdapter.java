/*
 * Builds each TV app cell in code on every bind, with a Glide icon over the name from
 * getUserServer. The drag grid calls setHideItem or hideView to hide the cell being dragged. It
 * then calls reorderItems or swapView to move apps in the shared list, and showHideView to show
 * every cell again. Each of these redraws.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldavel.happlylink.bean.LeboTVAppInfo;
import com.hpplay.happycast.R;
import com.hpplay.happycast.view.DragGridBaseAdapter;
import com.hpplay.happycast.view.DragGridViewBaseAdapter;

import java.util.Collections;
import java.util.List;

/**
 * The apps installed on the linked TV (icon and name), in the drag grid of FragmentTVApp: a drag
 * moves an app to another place of the list, and the item being dragged is hidden meanwhile.
 */
public class TVAppGridViewAdapter extends DragGridViewBaseAdapter implements DragGridBaseAdapter {
    private final Context mContext;
    private final List<LeboTVAppInfo> mList;
    /**
     * -1 means no cell is hidden.
     */
    private int mHidePosition = -1;

    public TVAppGridViewAdapter(Context context, List<LeboTVAppInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public LeboTVAppInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeboTVAppInfo app = mList.get(position);
        int size = (int) (56 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(0, size / 8, 0, size / 8);
        ImageView icon = new ImageView(mContext);
        item.addView(icon, new LinearLayout.LayoutParams(size, size));
        Glide.with(mContext).load(app.getIcon()).placeholder(R.drawable.mask_image_0)
                .error(R.drawable.mask_image_0).into(icon);
        TextView name = new TextView(mContext);
        name.setText(app.getUserServer());
        name.setSingleLine(true);
        name.setGravity(Gravity.CENTER);
        item.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // INVISIBLE instead of GONE keeps the cell's place, so the grid does not shift under the
        // finger during a drag.
        item.setVisibility(position == mHidePosition ? View.INVISIBLE : View.VISIBLE);
        return item;
    }

    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        // Shifts the items between the two positions: [A,B,C,D] with 0 to 2 gives [B,C,D] and then
        // [B,C,A,D].
        LeboTVAppInfo moved = mList.remove(oldPosition);
        mList.add(newPosition, moved);
        notifyDataSetChanged();
    }

    @Override
    public void setHideItem(int hidePosition) {
        mHidePosition = hidePosition;
        notifyDataSetChanged();
    }

    @Override
    public void swapView(int draggedPos, int destPos) {
        // Exchanges only the two items: [A,B,C,D] with 0 and 2 gives [C,B,A,D].
        Collections.swap(mList, draggedPos, destPos);
        notifyDataSetChanged();
    }

    @Override
    public void hideView(int pos) {
        setHideItem(pos);
    }

    @Override
    public void removeView(int pos) {
        mList.remove(pos);
        // If the removed row was the hidden one, nothing stays hidden.
        if (mHidePosition == pos) {
            mHidePosition = -1;
        }
        notifyDataSetChanged();
    }

    @Override
    public void showHideView() {
        setHideItem(-1);
    }
}
