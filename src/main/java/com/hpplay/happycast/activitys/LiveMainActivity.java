/*
 * Shows a grid of live channels and opens a preview screen for the tapped one. The grid is filled
 * first from a cached copy, if there is one, and then again from the live presenter's answer.
 * showLive drops channels that have no online URL and caches the result. It builds the adapter,
 * grid and spacing once and only swaps the data on later calls. A program list delivered to
 * getDogetProgramsByDateSuccess appears in a full-screen popup, and picking an entry asks the VOD
 * presenter for a URL that is only logged.
 */
package com.hpplay.happycast.activitys;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.LiveMenuAdapter;
import com.hpplay.externalscreen.filescanner.models.Media;
import com.hpplay.happycast.util.DataCacheUtil;
import com.hpplay.view.utils.ItemDecoration;
import com.gartaren.liveing2.net.entity.DogetProgramsByDateBean;
import com.gartaren.liveing2.net.entity.LiveBean;
import com.gartaren.liveing2.net.entity.VideoZhiUrlBean;
import com.gartaren.liveing2.net.mvp.DogetProgramsByDatePresenter;
import com.gartaren.liveing2.net.mvp.DogetProgramsByDateView;
import com.gartaren.liveing2.net.mvp.LivePresenter;
import com.gartaren.liveing2.net.mvp.LiveView;
import com.gartaren.liveing2.net.mvp.VodZhiUrlPresenter;
import com.gartaren.liveing2.net.mvp.VodZhiUrlView;

import java.util.ArrayList;
import java.util.List;

public class LiveMainActivity extends BaseActivity implements LiveView, DogetProgramsByDateView, VodZhiUrlView {
    private final static String TAG = "LiveMainActivity";
    /**
     * Kept as a field because the popup's item callback reuses it: each chosen program starts a
     * new request, and the answer arrives in getVideoZhiUrlSuccess or getVideoZhiUrlFail.
     */
    VodZhiUrlPresenter vodZhiUrlPresenter = new VodZhiUrlPresenter(this);
    private Button mRightButton;
    private TextView mLoadingTv;
    /**
     * Its answers come back through getDogetProgramsByDateSuccess and getDogetProgramsByDateFail
     * on this activity.
     */
    private DogetProgramsByDatePresenter dogetProgramsByDatePresenter = new DogetProgramsByDatePresenter(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_main;
    }

    @Override
    protected void initView() {
        TextView titleTV = $(R.id.title_tv);
        titleTV.setText("\u89c6\u9891\u6295\u5c4f");
        // setListener dereferences mRightButton, so this assignment has to happen before
        // setListener is called.
        mRightButton = $(R.id.right_button);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(getResources().getColor(R.color.blue_39));
        mRightButton.setText("\u6295\u5c4f\u6559\u7a0b");
        // This label stays visible until showLive hides it and reveals the recycler view.
        mLoadingTv = $(R.id.live_load_tv);
    }

    @Override
    protected void setListener() {
        // Both clicks go to widgetClick through this activity as the listener.
        $(R.id.back_ib).setOnClickListener(this);
        mRightButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The request is issued before the cache is read. Cached data, if present, is drawn at
        // once, and a successful answer later passes through showLive again, where the existing
        // adapter just gets the new list.
        new LivePresenter(this).loadData();
        LiveBean.ResultData liveData = DataCacheUtil.getInstance().getCacheDataByKey("liveData", LiveBean.ResultData.class);
        if (liveData != null) showLive(liveData); // nothing cached before the first answer
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void getLiveFail(String msg) {

    }

    @Override
    public void widgetClick(View v) {
        // Dispatches on view id; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.right_button:
                ActivityUtils.startActivity(this, ThirdAppCastActivity.class, false);
                break;
        }
    }

    @Override
    public void getLiveSuccess(LiveBean model) {
        LePlayLog.i(TAG, "live data=" + model.toString());
        // The same ResultData object is cached and then passed to showLive, which replaces its
        // channel list with the filtered one.
        final LiveBean.ResultData data = model.getResultData();
        // Stored under the key that initData reads, so the next launch can draw the grid before
        // the network answers.
        DataCacheUtil.getInstance().putCacheData("liveData", data);
        showLive(model.getResultData());
    }

    @Override
    public void getDogetProgramsByDateSuccess(DogetProgramsByDateBean bean) {
        LePlayLog.i(TAG, "Doget Programs data=" + bean.getResultData().getPorgrams().toString());
        final List<DogetProgramsByDateBean.Porgrams> porgrams = bean.getResultData().getPorgrams();
        for (DogetProgramsByDateBean.Porgrams program : porgrams) {
            LePlayLog.i(TAG, program.getPROGRAM_NAME());
        }
        // A new popup is built for every response, holding the delivered program list.
        DogetProgramsPopupWindow dogetProgramsPopupWindow = new DogetProgramsPopupWindow(porgrams, this, new OnItemOnclickListener() {
            @Override
            public void onItem(DogetProgramsByDateBean.Porgrams porgrams) {
                // The picked program's channel id, start time and runtime are the request's three
                // arguments.
                vodZhiUrlPresenter.loadDatas( porgrams.getTV_ID(),porgrams.getPRO_STARTTIME(), porgrams.getRUNTIME());
            }
        });
        // Anchored to the decor view and sized MATCH_PARENT, so it covers the whole window.
        dogetProgramsPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void getDogetProgramsByDateFail(String msg) {

    }

    @Override
    public void getVideoZhiUrlSuccess(VideoZhiUrlBean bean) {
        // The URL is logged and not used further.
        LePlayLog.i(TAG, "video zhi url="+bean.getResultData().getUrl());

    }

    @Override
    public void getVideoZhiUrlFail(String msg) {

    }

    /**
     * Null until the first showLive call; that null decides whether the grid is built or only
     * refreshed.
     */
    private LiveMenuAdapter liveMenuAdapter;

    /**
     * Keeps only channels with an online URL, caches them and shows them in a two-column grid.
     */
    private void showLive(LiveBean.ResultData data) {
        // Example: three channels, one with an empty ONLINE_URL, leave two entries, which fill one
        // row of the two-column grid.
        List<LiveBean.Channels> channelsList = new ArrayList<>();
        for (LiveBean.Channels channels : data.getChannels()) {
            if (!TextUtils.isEmpty(channels.getONLINE_URL())) {
                channelsList.add(channels);
            }
        }
        data.setChannels(channelsList);
        // The filtered data is stored under the Media class name, a key separate from the
        // unfiltered "liveData" entry.
        DataCacheUtil.getInstance().putCacheData(Media.class.getName(), data);
        final RecyclerView mRecyclerView = $(R.id.live_recycler_view);
        mRecyclerView.setVisibility(View.VISIBLE);
        mLoadingTv.setVisibility(View.GONE);
        // Adapter, click handler, layout manager and decoration are set up only here, so repeated
        // calls do not stack extra decorations.
        if (liveMenuAdapter == null) {
            liveMenuAdapter = new LiveMenuAdapter(this, data.getChannels());
            mRecyclerView.setAdapter(liveMenuAdapter);
            liveMenuAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // Only the tapped index and a non-local flag go into the bundle; no channel
                    // object is passed.
                    bundle.putInt("position", position);
                    bundle.putBoolean("isLocalVideo", false);
                    ActivityUtils.startActivity(LiveMainActivity.this, PreViewVideoActivity.class, bundle, false);
                }
            });
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            ItemDecoration itemDecoration = ItemDecoration.newBuilder()
                    .spanCount(2)
                    .horizontalDivider(new ColorDrawable(Color.TRANSPARENT), 30, true)
                    .verticalDivider(new ColorDrawable(Color.TRANSPARENT), 30, true)
                    .build();

            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.addItemDecoration(itemDecoration);

        } else
            liveMenuAdapter.setData(data.getChannels());
    }

    public class DogetProgramsPopupWindow extends PopupWindow {
        public DogetProgramsPopupWindow(final List<DogetProgramsByDateBean.Porgrams> porgrams, Context context, final OnItemOnclickListener onItemOnclickListener) {
            super(context);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable but not outside-touchable, so the popup takes input until a list item is
            // picked.
            setOutsideTouchable(false);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
            View contentView = LayoutInflater.from(context).inflate(R.layout.dongle_wifi_pop_layout, null, false);
            ListView contentLv = contentView.findViewById(R.id.wifi_device_ll);
            contentLv.setAdapter(new LiveProgramAdapter(porgrams, context));
            contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The popup is dismissed before the callback runs, so the VOD request starts
                    // with the popup already gone.
                    dismiss();
                    onItemOnclickListener.onItem(porgrams.get(position));
                }
            });
            setContentView(contentView);

        }

        public class LiveProgramAdapter extends BaseAdapter {
            private List<DogetProgramsByDateBean.Porgrams> porgrams;
            private LayoutInflater layoutInflater;

            private LiveProgramAdapter(List<DogetProgramsByDateBean.Porgrams> porgrams, Context context) {
                this.porgrams = porgrams;
                layoutInflater = LayoutInflater.from(context);
            }

            @Override
            public int getCount() {
                // A null list yields zero rows instead of failing.
                if (porgrams != null) {
                    return porgrams.size();
                }
                return 0;
            }

            @Override
            public Object getItem(int position) {
                // Unlike getCount, this does not check for a null list.
                return porgrams.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Holder holder = null;
                // A fresh row is inflated and its holder stored as the tag; recycled rows reuse
                // that holder and skip findViewById.
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.item_text, parent, false);
                    holder = new Holder();
                    holder.name_tv = convertView.findViewById(R.id.text);
                    convertView.setTag(holder);
                } else {
                    holder = (Holder) convertView.getTag();
                }
                holder.name_tv.setText(porgrams.get(position).getPROGRAM_NAME());
                return convertView;
            }

            class Holder {
                TextView name_tv;
            }
        }
    }

    /**
     * Lets the popup hand the picked program back to the activity without depending on the
     * presenter itself.
     */
    public interface OnItemOnclickListener {
        void onItem(DogetProgramsByDateBean.Porgrams porgrams);
    }
}
