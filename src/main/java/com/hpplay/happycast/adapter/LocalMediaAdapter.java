/*
 * Binds local picture or video beans into reused item_local_media cells: a Glide thumbnail from
 * the file path, the title and a checkbox. The checkbox shows only in edit mode. The chosen cells
 * are kept as row positions in mChooseList, which choose, chooseAll and clearAll change and every
 * change redraws. Leaving edit mode empties the choice, and getChooseItemList hands the pages that
 * same list.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hpplay.happycast.R;
import com.hpplay.happycast.bean.LocalMediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the local pictures or videos of a list page (each cell its thumbnail and title). In edit
 * mode a tap chooses or unchooses a cell; the pages read the chosen positions.
 */
public class LocalMediaAdapter extends BaseAdapter {
    protected Context mContext;
    /**
     * Protected so subclasses such as LocalAllImageAdapter read the beans for their headers.
     */
    protected List<? extends LocalMediaBean> mList;
    private boolean isEditing = false;
    /**
     * Row positions, not beans, so they refer to mList in its current order; the toggle in choose
     * keeps each position in here at most once.
     */
    private List<Integer> mChooseList = new ArrayList<>();

    public LocalMediaAdapter(Context context, List<? extends LocalMediaBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_local_media, null);
        }
        LocalMediaBean bean = mList.get(position);
        ImageView thumb = (ImageView) convertView.findViewById(R.id.item_local_media_thumb);
        Glide.with(mContext).load(bean.getPath()).placeholder(R.drawable.mask_image_1)
                .error(R.drawable.mask_image_1).into(thumb);
        ((TextView) convertView.findViewById(R.id.item_local_media_title)).setText(bean.getTitle());
        CheckBox check = (CheckBox) convertView.findViewById(R.id.item_local_media_check);
        // Outside edit mode the checkbox is gone and takes no space.
        check.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        // Set on every bind because a reused cell would otherwise keep the check state of the row
        // it showed before.
        check.setChecked(mChooseList.contains(position));
        return convertView;
    }

    /** Leaving edit mode forgets the chosen cells. */
    public void setEditing(boolean editing) {
        isEditing = editing;
        if (!editing) {
            mChooseList.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isEditing() {
        return isEditing;
    }

    public void choose(int position) {
        if (mChooseList.contains(position)) {
            // Integer.valueOf is needed: remove(int) would remove by index and drop the wrong
            // entry.
            mChooseList.remove(Integer.valueOf(position));
        } else {
            mChooseList.add(position);
        }
        notifyDataSetChanged();
    }

    /** Chooses every cell, or none when every cell already is. */
    public void chooseAll() {
        // Example with 5 cells: if all 5 are chosen the list is emptied; if 3 are, it becomes 0 to
        // 4.
        boolean all = mChooseList.size() == getCount();
        mChooseList.clear();
        if (!all) {
            for (int i = 0; i < getCount(); i++) {
                mChooseList.add(i);
            }
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        mChooseList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the field itself, so a caller's changes to it change the checks on the next redraw.
     */
    public List<Integer> getChooseItemList() {
        return mChooseList;
    }
}
