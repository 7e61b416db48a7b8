/*
 * Drives a RecyclerView of movie cards whose content depends on mMode. Loading, error and empty
 * modes each show one full-height status view. Content mode shows one card per MovieItemBean, with
 * a separate unlock layout for items whose feeMode is 2. getItemViewType both picks the layout and
 * writes mMode back to 0 or 6, and changeMode lets callers switch between the status modes and
 * content. Card taps go out through MoviesAdapterListener for casting and opening sub-lists, to an
 * H5 page route via openWechat, and to the server for adding or removing a collection, with
 * CollectHelper updated only on success.
 */
package com.hpplay.movies.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.movies.MoviesApplication;
import com.hpplay.movies.R;
import com.hpplay.movies.api.MoviesServerApi;
import com.hpplay.movies.beans.MovieItemBean;
import com.hpplay.movies.helper.CollectHelper;
import com.hpplay.movies.helper.MovieDataReportHelper;
import com.hpplay.net.base.BaseBean;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.view.recyclerview.AdapterInterface;

import java.util.ArrayList;

public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.ViewHolder> {
    private static final String TAG = "MoviesAdapter";

    /**
     * Held by reference and read on every bind and count; getData returns this same list object.
     */
    private ArrayList<MovieItemBean> data;
    private Context mContext;
    protected AdapterInterface.OnEmptyViewClickListener mOnEmptyViewClickListener;
    protected AdapterInterface.OnErrorViewClickListener mOnErrorViewClickListener;
    public MoviesAdapterListener mMoviesAdapterListener;
    // 0 content, 1 loading, 2 error, 3 empty, 6 unlock
    public int mMode;

    public ArrayList<MovieItemBean> getData() {
        return data;
    }

    public void setOnEmptyViewClickListener(AdapterInterface.OnEmptyViewClickListener listener) {
        mOnEmptyViewClickListener = listener;
    }

    public void setOnErrorViewClickListener(AdapterInterface.OnErrorViewClickListener listener) {
        mOnErrorViewClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Caches findViewById results per id so repeated binds skip the view-tree search. A lookup
         * that finds nothing stores null, which get() cannot tell from a missing entry, so that id
         * is searched again on the next call.
         */
        private final SparseArray<View> mViews = new SparseArray<>();

        ViewHolder(View view) {
            super(view);
        }

        public View getView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return view;
        }
    }

    /**
     * An empty list forces loading mode whatever mode is passed. For example, (ctx, emptyList, 0)
     * starts with mMode 1 and a single loading row. A non-empty list keeps the given mode without
     * any range check.
     */
    public MoviesAdapter(Context context, ArrayList<MovieItemBean> data, int mode) {
        mContext = context;
        this.data = data;
        if (data.isEmpty()) {
            mode = 1;
        }
        mMode = mode;
    }

    private RecyclerView.ViewHolder onCreateErrorViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_view_error, parent, false);
        return new ViewHolder(view);
    }

    private RecyclerView.ViewHolder onCreateLoadingViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_view_loading, parent, false);
        return new ViewHolder(view);
    }

    private RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_view_empty, parent, false);
        return new ViewHolder(view);
    }


    private RecyclerView.ViewHolder onCreateUnLockViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_view_unlock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View types use the same numbers as the modes. Every status view is stretched to the
        // parent's current height so it fills the list area on its own.
        if (viewType == 1) {
            RecyclerView.ViewHolder mLoadingViewHolder = onCreateLoadingViewHolder(parent);
            mLoadingViewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight()));
            return (ViewHolder) mLoadingViewHolder;
        }

        if (viewType == 2) {
            RecyclerView.ViewHolder mErrorViewHolder = onCreateErrorViewHolder(parent);
            mErrorViewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight()));
            // A retry tap calls the error listener after a 200 ms delay, through a Handler on the
            // current thread's Looper. With no listener set, the tap does nothing.
            mErrorViewHolder.itemView.findViewById(R.id.retry_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnErrorViewClickListener != null) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mOnErrorViewClickListener.onErrorViewClick(v);
                            }
                        }, 200);

                    }
                }
            });
            return (ViewHolder) mErrorViewHolder;
        }

        if (viewType == 3) {
            RecyclerView.ViewHolder mEmptyViewHolder = onCreateEmptyViewHolder(parent);
            mEmptyViewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight()));
            return (ViewHolder) mEmptyViewHolder;
        }

        if (viewType == 6) {
            RecyclerView.ViewHolder mUnLockViewHolder = onCreateUnLockViewHolder(parent);
            mUnLockViewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight()));
            return (ViewHolder) mUnLockViewHolder;
        }

        // Type 0, the only remaining value getItemViewType produces, gets the regular card layout,
        // inflated with mContext.
        View view = LayoutInflater.from(mContext).inflate(R.layout.movie_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Status modes 1 to 3 bind nothing because their layouts are static; content (0) and
        // unlock (6) both go through the else branch.
        if (mMode == 1) {
            //footer not bind
        } else if (mMode == 2) {
            // not bind
        } else if (mMode == 3) {
            // no bind
        } else {

            // Guards the data.get below against a list that is empty while still in content or
            // unlock mode.
            if (data.isEmpty()) {
                return;
            }

            final MovieItemBean movieItemBean = data.get(position);

            // The group row shows only for type 2 and 4 items. Its click reports the position
            // captured at this bind, not one looked up at click time.
            ViewGroup view = (ViewGroup) holder.getView(R.id.movie_item_group_rl);
            //根据是否有子集，判断展示的效果
            if (movieItemBean.type == 2 || movieItemBean.type == 4) {
                view.setVisibility(View.VISIBLE);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMoviesAdapterListener != null) {
                            mMoviesAdapterListener.onGotoSubMovie(position);
                        }
                    }
                });

            } else {
                // Holders are recycled, so the listener is cleared here; otherwise a hidden row
                // could keep an earlier item's sub-list click.
                view.setVisibility(View.GONE);
                view.setOnClickListener(null);
            }

            //电影集合
            TextView group = (TextView) holder.getView(R.id.movie_item_group_title);
            group.setText(movieItemBean.name);
            //更新集数
            TextView number = (TextView) holder.getView(R.id.movie_item_group_number);
            number.setText(movieItemBean.episodeUpdateDescr);
            //解锁提示
            TextView unlockTipTv = (TextView) holder.getView(R.id.movie_item_theme_unlock_tv);
            // These lookups run before the type-6 check, so both the card and the unlock layout
            // must contain these ids. A missing one makes getView return null and the setText call
            // throw.
            unlockTipTv.setText(movieItemBean.buyTips);

            // The holder's view type is 6 only for the unlock layout, which returns early and
            // skips the cast, theme and collection bindings below.
            if (holder.getItemViewType() == 6) {
                //电影头图
                ImageView imageView = (ImageView) holder.getView(R.id.img_iv);
                Glide4Helper.getInstance().loadImage(0, null, imageView, movieItemBean.verticalImg);
                //电影名称
                TextView subTitleTv = (TextView) holder.getView(R.id.sub_title_tv);
                subTitleTv.setText(movieItemBean.name);
                //电影描述
                TextView subEpisodeDesTv = (TextView) holder.getView(R.id.sub_episode_des_tv);
                subEpisodeDesTv.setText(movieItemBean.aword);
                //电影集数
                TextView subEpisodeNumTv = (TextView) holder.getView(R.id.sub_episode_num_tv);
                // The episode label is num placed between fixed prefix and suffix text.
                subEpisodeNumTv.setText("第" + movieItemBean.num + "集");
                //电视版权商
                TextView providerTv = (TextView) holder.getView(R.id.provider_tv);
                providerTv.setText(movieItemBean.partnerName);
                //电视版权商Logo
                ImageView providerLogoIv = (ImageView) holder.getView(R.id.provider_logo);
                Glide4Helper.getInstance().loadRoundImage(0, null, providerLogoIv, movieItemBean.icon);
                //解锁点击
                unlockTipTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In the unlock layout the tip text is the tap target. It reports click
                        // code 4 before opening the item's QR link page.
                        MovieDataReportHelper.INSTANCE.buttonClick(4);
                        // 调用公众号
                        openWechat(movieItemBean);
                    }
                });
                return;
            }

            //点击触发网页二维码链接
            holder.getView(R.id.movie_item_theme_ext_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The regular card's theme area gets the same report-and-open action as the
                    // unlock tip.
                    MovieDataReportHelper.INSTANCE.buttonClick(4);
                    //调用公众号
                    openWechat(movieItemBean);
                }
            });

            TextView movieVedioTitle = (TextView) holder.getView(R.id.movie_item_video_title);
            // A missing episode name is filled from the media name and written back into the bean,
            // so later binds of this item find it already set.
            if (TextUtils.isEmpty(movieItemBean.episodeName)) {
                movieItemBean.episodeName = movieItemBean.name;
            }

            movieVedioTitle.setText(movieItemBean.episodeName);

            TextView movieVedioDesc = (TextView) holder.getView(R.id.movie_item_video_desc);
            if (!TextUtils.isEmpty(movieItemBean.aword)) {
                movieVedioDesc.setVisibility(View.VISIBLE);
                movieVedioDesc.setText(movieItemBean.aword);
            } else {
                movieVedioDesc.setVisibility(View.GONE);
            }

            TextView movieThemeTv = (TextView) holder.getView(R.id.movie_item_theme_tv);
            movieThemeTv.setText(getThemeByType(movieItemBean.type));
            //电影地址
            final String castUrl = movieItemBean.playUrl;
            holder.getView(R.id.movie_item_cast).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMoviesAdapterListener != null) {
                        mMoviesAdapterListener.onCast(castUrl);
                    }
                }
            });

            // Prefetches the cast URL through the proxy cache for every card except the last. With
            // 5 items, layout positions 0 to 3 preload, while position 4 does not because 4 + 1 <
            // 5 is false.
            if (!TextUtils.isEmpty(castUrl) && (holder.getLayoutPosition() + 1) < getItemCount()) {
                MoviesApplication.getInstance().getProxyCacheServer().preLoad(castUrl, 2);
            }

            ViewGroup themeView = (ViewGroup) holder.getView(R.id.movie_item_theme_rl);

            // Sub items hide the whole theme block; the views inside it are still bound below,
            // just not shown.
            if (movieItemBean.isSub) {
                themeView.setVisibility(View.GONE);
            } else {
                themeView.setVisibility(View.VISIBLE);
            }

            //电影封面
            ImageView movieThemeIv = (ImageView) holder.getView(R.id.movie_item_theme_iv);
            Glide4Helper.getInstance().loadImage(0, null, movieThemeIv, movieItemBean.verticalImg);

            TextView movieThemeName = (TextView) holder.getView(R.id.movie_item_theme_name_tv);
            movieThemeName.setText(movieItemBean.name);

            TextView movieThemeTitle = (TextView) holder.getView(R.id.movie_item_theme_title_tv);
            movieThemeTitle.setText(movieItemBean.title);


            //电影来源Logo
            final ImageView sourceImg = (ImageView) holder.getView(R.id.movie_item_source);

            // The source logo is loaded circle-cropped with a placeholder drawable. Tapping it
            // reports click code 1 rather than 4, then opens the same QR link page.
            Glide4Helper.getInstance().loadCircleCropImage(movieItemBean.icon, ContextCompat.getDrawable(mContext, R.mipmap.headsculpture), sourceImg, 1, R.color.white);

            sourceImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MovieDataReportHelper.INSTANCE.buttonClick(1);
                    openWechat(movieItemBean);
                }
            });

            final CheckBox collectionCheckBox = (CheckBox) holder.getView(R.id.movie_item_collection_cb);
            final TextView collectionTv = (TextView) holder.getView(R.id.movie_item_collection_tv);

            // The add-or-remove choice below uses the checkbox's live state, and the success
            // callbacks update movieItemBean.isCollect.
            final boolean isCollect = movieItemBean.isCollect == 1;
            collectionCheckBox.setChecked(isCollect);
            if (isCollect) {
                collectionTv.setText("已收藏");
            } else {
                collectionTv.setText("收藏");
            }

            collectionCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox toggles itself before onClick runs, so isChecked() here is the
                    // state after the tap. When offline, the flip undoes that toggle and no
                    // request is sent.
                    if (!NetWorkUtils.isAvailable(Utils.getContext())) {
                        ToastUtils.toastMessage(R.string.net_work_is_unvailable);
                        collectionCheckBox.setChecked(!collectionCheckBox.isChecked());
                    } else {
                        // The label and box change at once, before the request completes. A failed
                        // add sets both back to the not-collected state.
                        if (collectionCheckBox.isChecked()) {
                            collectionTv.setText("已收藏");
                            collectionCheckBox.setChecked(true);

                            MoviesServerApi.getInstance().addCollection(movieItemBean.mediaId, new AbstractDataSource.HttpCallBack<BaseBean>() {
                                @Override
                                public void onSuccess(BaseBean result) {
                                    movieItemBean.isCollect = 1;
                                    CollectHelper.getInstance().add(movieItemBean.mediaId);
                                }

                                @Override
                                public void onFail(String msg) {
                                    ToastUtils.toastMessage("收藏失败");
                                    collectionCheckBox.setChecked(false);
                                    collectionTv.setText("收藏");
                                }
                            });

                        } else {
                            collectionTv.setText("收藏");
                            collectionCheckBox.setChecked(false);
                            MoviesServerApi.getInstance().removeCollection(movieItemBean.mediaId, new AbstractDataSource.HttpCallBack<BaseBean>() {
                                @Override
                                public void onSuccess(BaseBean result) {
                                    movieItemBean.isCollect = 0;
                                    CollectHelper.getInstance().remove(movieItemBean.mediaId);
                                }

                                @Override
                                public void onFail(String msg) {
                                    // A failed removal always re-ticks the box but restores the
                                    // collected label only when the bean still holds isCollect 1.
                                    // For example, that holds for an item bound as collected or
                                    // added earlier in this session.
                                    if (movieItemBean.isCollect == 1) {
                                        collectionTv.setText("已收藏");
                                    }
                                    ToastUtils.toastMessage("取消收藏失败");
                                    collectionCheckBox.setChecked(true);
                                }
                            });

                        }
                    }
                }
            });

            // The change listener is empty, so the setChecked calls in this method and its
            // callbacks trigger no extra work.
            collectionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                }
            });
            //电影来源名字
            TextView sourceNameTv = (TextView) holder.getView(R.id.movie_item_cast_source_name);
            sourceNameTv.setText(movieItemBean.partnerName);

        }
    }

    /**
     * Logs qrCode and stops when it is null or empty. Otherwise it puts name as h5title, qrCode as
     * h5url and overFish true into a Bundle and navigates to the HelpH5Activity route through
     * ARouterUtils.
     */
    private void openWechat(MovieItemBean movieItemBean) {
        LePlayLog.i(TAG, "openWechat:" + movieItemBean.qrCode);
        if (TextUtils.isEmpty(movieItemBean.qrCode)) {
            LePlayLog.i(TAG, "qr code is null");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("h5title", movieItemBean.name);
        bundle.putString("h5url", movieItemBean.qrCode);
        bundle.putBoolean("overFish",true);
        ARouterUtils.navigation("/app/HelpH5Activity", bundle);
    }


    @Override
    public int getItemCount() {
        // Loading, error and empty mode show a single status view; otherwise the data size.
        if (mMode == 1 || mMode == 2 || mMode == 3) {
            return 1;
        }
        // Mode 6 also reaches this line, so unlock items are counted the same as ordinary cards.
        return data.size();
    }

    public interface MoviesAdapterListener {
        void onCast(String url);

        void onGotoSubMovie(int position);
    }

    public void setMoviesAdapterListener(MoviesAdapterListener listener) {
        mMoviesAdapterListener = listener;
    }

    /**
     * Besides choosing the layout, this writes mMode. In content mode each call sets mMode to 6
     * for a feeMode 2 item and to 0 otherwise, so mMode reflects the last position asked about.
     * Status modes 1 to 3 return at once and never touch data.
     */
    @Override
    public int getItemViewType(int position) {
        if (mMode == 1) {
            return 1;
        }
        if (mMode == 2) {
            return 2;
        }
        if (mMode == 3) {
            return 3;
        }

        // For example, items with feeMode [1, 2] give types 0 and 6. After both are queried mMode
        // is 6, which getItemCount and onBindViewHolder treat the same as 0.
        if (data.get(position).feeMode == 2) {
            mMode = 6;
            return 6;
        }

        mMode = 0;

        return 0;
    }

    public void changeMode(int mode) {
        // Only 0 to 3 are accepted; anything else, including 6, becomes content mode 0, and
        // getItemViewType then sets 6 again item by item. The change is logged and the whole list
        // is redrawn.
        if (mode < 0 || mode > 3) {
            mode = 0;
        }
        mMode = mode;
        LePlayLog.online(TAG, "changeMode:" + mode);
        notifyDataSetChanged();
    }

    /**
     * Uses the same code-to-label table as the collection list: 1 through 6 have their own labels,
     * while 0 and every other value share the fallback.
     */
    private String getThemeByType(int type) {
        String theme;
        switch (type) {
            case 0:
                theme = "其他";
                break;
            case 1:
                theme = "电影";
                break;
            case 2:
                theme = "电视剧";
                break;
            case 3:
                theme = "动画片";
                break;
            case 4:
                theme = "短剧";
                break;
            case 5:
                theme = "电影票";
                break;
            case 6:
                theme = "团购券";
                break;
            default:
                theme = "其他";
                break;
        }
        return theme;
    }
}
