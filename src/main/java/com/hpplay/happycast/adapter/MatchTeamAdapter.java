/*
 * Binds match rows: each shows a reformatted start time, a description, two team logos loaded
 * through Glide4Helper, the team names, and a center area chosen by match status. The base-class
 * field mData holds the bound list, and the last position in it hides the row's bottom divider.
 * Taps report the row position to a listener registered with setOnItemClickListener.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MatchTeamAdapter extends BaseRecyclerViewAdapter<NewHotPlayDataBean> {

    private OnItemClickListener onItemClickListener;

    public MatchTeamAdapter(Context context, List<NewHotPlayDataBean> dataList, int layout) {
        super(context, dataList, layout);
        // Points mData at the caller's list; setData later replaces it the same way.
        this.mData = dataList;
    }

    /**
     * Parses year-month-day hour:minute:second text and reformats it as month and day with Chinese
     * markers plus hour:minute. A parse error, including null or differently shaped input, is
     * logged and returns an empty string, so the label is blanked instead of throwing.
     */
    private String formatMatchTime(String strDate) {
        String time = "";
        try {
            // 传进来的字符时间
            SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sim.parse(strDate);
            time = new SimpleDateFormat("MM月dd日 HH:mm").format(date);
        } catch (Exception e) {
            LePlayLog.w("convertDateStr", e);
        }
        return time;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, NewHotPlayDataBean dataBean, int position) {
        if (holder != null) {
            TextView tvMatchTime = holder.itemView.findViewById(R.id.tv_match_time);
            tvMatchTime.setText(formatMatchTime(dataBean.getMatchStartTime()));

            TextView tvMatchDesc = holder.itemView.findViewById(R.id.tv_match_desc);
            tvMatchDesc.setText(dataBean.getDescription());

            ImageView ivTeamA = holder.itemView.findViewById(R.id.iv_match_team_A);
            Glide4Helper.getInstance().loadImageNormal(ivTeamA, dataBean.getTeamAImg());

            TextView tvMatchTeamA = holder.itemView.findViewById(R.id.tv_match_team_A);
            tvMatchTeamA.setText(dataBean.getTeamA());

            ImageView ivTeamB = holder.itemView.findViewById(R.id.iv_match_team_B);
            Glide4Helper.getInstance().loadImageNormal(ivTeamB, dataBean.getTeamBImg());

            TextView tvTeamB = holder.itemView.findViewById(R.id.tv_match_team_B);
            tvTeamB.setText(dataBean.getTeamB());

            View bottomLine = holder.itemView.findViewById(R.id.bottom_line);
            // With 5 items only position 4 hides its divider; both branches set visibility so a
            // recycled row never keeps the other state.
            if (position == mData.size() - 1) {
                bottomLine.setVisibility(View.GONE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }

            TextView tvMatchScore = holder.itemView.findViewById(R.id.tv_match_score);
            ViewGroup matchIngLL = holder.itemView.findViewById(R.id.match_ing_ll);
            // Statuses 1 and 3 show the score text and status 2 shows the in-progress group; other
            // values touch neither view, leaving whatever an earlier bind of this holder set.
            switch (dataBean.getMatchStatus()) {
                case 1://未开始
                    tvMatchScore.setVisibility(View.VISIBLE);
                    matchIngLL.setVisibility(View.GONE);
                    tvMatchScore.setText("VS");
                    break;
                case 2://进行中
                    matchIngLL.setVisibility(View.VISIBLE);
                    tvMatchScore.setVisibility(View.GONE);
                    break;
                case 3://已结束
                    tvMatchScore.setVisibility(View.VISIBLE);
                    matchIngLL.setVisibility(View.GONE);
                    // Scores "2" and "1" give "2-1"; if either is empty the text stays VS.
                    if (!TextUtils.isEmpty(dataBean.getTeamAScore()) && !TextUtils.isEmpty(dataBean.getTeamBScore())) {
                        tvMatchScore.setText(dataBean.getTeamAScore() + "-" + dataBean.getTeamBScore());
                    } else {
                        tvMatchScore.setText("VS");
                    }
                    break;
                default:
                    break;
            }

            // Reports the position captured at this bind; the listener field is read at tap time,
            // so it can be set after binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * item 点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces the list and redraws every row.
     */
    @Override
    public void setData(List<NewHotPlayDataBean> dataList) {
        this.mData = dataList;
        this.notifyDataSetChanged();
    }
}
