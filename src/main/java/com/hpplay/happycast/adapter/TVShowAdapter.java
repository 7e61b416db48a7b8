/*
 * Supplies a list view with one cell per bean, each cell a centred text view, built in code, that
 * shows the item's 1-based position. Cells are recycled through a ViewHolder stored in the view
 * tag. setSelectIndex stores the highlighted position and redraws the list, so getView paints that
 * cell's text background black and every other cell's background transparent.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.happycast.R;
import com.hpplay.happycast.bean.TVShowBean;
import com.hpplay.happycast.util.DisplayUtils;

import java.util.List;

public class TVShowAdapter extends BaseAdapter {
    private List<TVShowBean> mBeanList;
    private Context mContext;
    /**
     * -1 matches no position, since positions start at 0, so no cell is highlighted until
     * setSelectIndex is called.
     */
    private int mSelectIndex = -1;

    public TVShowAdapter(Context context, List<TVShowBean> beanList) {
        mContext = context;
        mBeanList = beanList;
    }

    @Override
    public int getCount() {
        return mBeanList.size();
    }

    @Override
    public TVShowBean getItem(int position) {
        return mBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A cell is built only when there is no recycled view; text size and padding are read
        // through DisplayUtils, so they scale with the screen.
        if (convertView == null) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setGravity(Gravity.CENTER);
            AbsListView.LayoutParams lineParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(lineParams);

            TextView textView = new TextView(mContext);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DisplayUtils.getDimenWidth(mContext, R.dimen.DIMEN_26PX));
            textView.setIncludeFontPadding(false);
            int topPadding = DisplayUtils.getDimenWidth(mContext, R.dimen.DIMEN_20PX);
            int leftRightPadding = DisplayUtils.getDimenWidth(mContext, R.dimen.DIMEN_30PX);
            textView.setPadding(leftRightPadding, topPadding, leftRightPadding, topPadding);
            textView.setBackgroundColor(Color.TRANSPARENT);

            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(textView, textParams);
            convertView = linearLayout;

            viewHolder = new ViewHolder();
            viewHolder.numTxt = textView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Writes the 1-based position back into the bean as text before it is shown, e.g. position
        // 0 stores and displays "1".
        getItem(position).setShowIndex((position + 1) + "");
        viewHolder.numTxt.setText(getItem(position).getShowIndex());
        // Both branches are needed because a recycled view keeps the background from its last
        // position.
        if (position == mSelectIndex) {
            viewHolder.numTxt.setBackgroundColor(Color.BLACK);
        } else {
            viewHolder.numTxt.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        mSelectIndex = selectIndex;
        // Redrawing the list repaints both the old and the new highlighted cell.
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView numTxt;
    }
}
