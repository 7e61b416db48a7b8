/*
 * Binds liked-movie items to grid cells: each cell shows a rounded cover image, the favorite count
 * and the movie name. The adapter keeps the same list object that it hands to the base adapter.
 * setData therefore refills that shared list in place, and any other holder of that list sees the
 * new contents.
 */
package com.hpplay.movies.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.movies.R;
import com.hpplay.movies.beans.MoviesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我喜欢的电影页面适配器。
 */
public class LikeAdapter extends BaseRecyclerViewAdapter<MoviesBean> {

    /**
     * The list given to the constructor, not a copy. Clearing and refilling it in setData also
     * changes the caller's list.
     */
    private ArrayList<MoviesBean> data;

    public LikeAdapter(Context context, ArrayList<MoviesBean> data, int layoutId) {
        super(context, data, layoutId);
        this.data = data;
    }

    public ArrayList<MoviesBean> getData(){
        return data;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, MoviesBean data, int position) {
        ImageView iv = holder.getView(R.id.like_item_cover_iv);
        // Shows the placeholder drawable on the cover while the image at coverImageUrl loads.
        Glide4Helper.getInstance().loadRoundImage(0,
                mContext.getResources().getDrawable(R.drawable.movie_like_placeholder),
                iv, data.coverImageUrl);

        TextView numtv = holder.getView(R.id.like_item_heart_num_tv);
        // Converts the numeric count to text, for example 12 becomes "12".
        numtv.setText(String.valueOf(data.favorTimes));

        TextView mvtv = holder.getView(R.id.like_item_movie_desc_tv);
        mvtv.setText(data.name);
    }

    @Override
    public void setData(List<MoviesBean> newData) {
        // Refills the existing list instead of replacing the reference, so the base adapter and
        // getData keep pointing at the same object.
        this.data.clear();
        this.data.addAll(newData);
        notifyDataSetChanged();
    }


}
