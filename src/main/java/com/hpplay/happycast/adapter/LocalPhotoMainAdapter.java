/*
 * Shows each LocalListBean in a reused item_local_photo_main row, with a Glide cover, its title
 * and its count. remove and insert change the list the page passed in and then redraw, so a drag
 * reorders the page's data directly. setEdit switches row 0 to the fixed new album entry and back.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hpplay.happycast.R;
import com.hpplay.happycast.bean.LocalListBean;

import java.util.List;

/**
 * Rows of the older local photo page (all pictures, my videos, the hidden lists, the albums): each
 * its cover, title and count. It works on the page's own list, so a drag moves the page's rows; in
 * edit mode the first row is the page's "new album" entry.
 */
public class LocalPhotoMainAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The same list object the page holds, not a copy.
     */
    private List<LocalListBean> mList;
    private boolean isEdit = false;

    public LocalPhotoMainAdapter(Context context, List<LocalListBean> list) {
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
            convertView = View.inflate(mContext, R.layout.item_local_photo_main, null);
        }
        LocalListBean bean = mList.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.item_local_photo_icon);
        TextView title = (TextView) convertView.findViewById(R.id.item_local_photo_title);
        TextView size = (TextView) convertView.findViewById(R.id.item_local_photo_size);
        // In edit mode row 0's bean is not shown; its cover, title and count are replaced by the
        // fixed entry.
        if (isEdit && position == 0) {
            // Cancels any pending Glide load into this reused view, so a late cover cannot
            // overwrite the fixed image.
            Glide.with(mContext).clear(icon);
            icon.setImageResource(R.drawable.mask_image_1);
            title.setText(R.string.local_photo_new_album);
            size.setText("");
        } else {
            Glide.with(mContext).load(bean.getIconPath()).placeholder(R.drawable.mask_image_1)
                    .error(R.drawable.mask_image_1).into(icon);
            title.setText(bean.getTitle());
            // The count is shown as a plain number.
            size.setText(String.valueOf(bean.getSize()));
        }
        return convertView;
    }

    /**
     * With insert this moves a row, e.g. row 3 to row 1 is remove(3) then insert(bean, 1); each
     * call redraws.
     */
    public void remove(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void insert(LocalListBean bean, int position) {
        mList.add(position, bean);
        notifyDataSetChanged();
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public boolean getEditStatus() {
        return isEdit;
    }
}
