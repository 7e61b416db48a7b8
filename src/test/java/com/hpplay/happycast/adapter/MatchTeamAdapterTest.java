package com.hpplay.happycast.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.happycast.R;
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MatchTeamAdapterTest {

    private static NewHotPlayDataBean match(int status, String scoreA, String scoreB) {
        NewHotPlayDataBean bean = new NewHotPlayDataBean();
        bean.setMatchStartTime("2026-06-11 20:30:00");
        bean.setMatchStatus(status);
        bean.setTeamAScore(scoreA);
        bean.setTeamBScore(scoreB);
        return bean;
    }

    /**
     * A row shows the start time as "MM月dd日 HH:mm"; a finished match shows its score only when
     * both sides have one, a live match shows the live layout instead of the score, and only the
     * last row hides its divider.
     */
    @Test
    public void rowsShowTimeScoreAndLiveStateByStatus() {
        Application app = ApplicationProvider.getApplicationContext();
        MatchTeamAdapter adapter = new MatchTeamAdapter(app, Arrays.asList(
                match(3, "2", "1"), match(3, "2", ""), match(2, null, null)), R.layout.item_match_team);
        FrameLayout parent = new FrameLayout(app);

        BaseRecyclerViewAdapter.RecyclerViewHolder over = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(over, 0);
        assertEquals("06月11日 20:30", ((TextView) over.getView(R.id.tv_match_time)).getText().toString());
        assertEquals("2-1", ((TextView) over.getView(R.id.tv_match_score)).getText().toString());
        assertEquals(View.VISIBLE, over.getView(R.id.bottom_line).getVisibility());

        BaseRecyclerViewAdapter.RecyclerViewHolder noScore = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(noScore, 1);
        assertEquals("VS", ((TextView) noScore.getView(R.id.tv_match_score)).getText().toString());

        BaseRecyclerViewAdapter.RecyclerViewHolder live = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(live, 2);
        assertEquals(View.VISIBLE, live.getView(R.id.match_ing_ll).getVisibility());
        assertEquals(View.GONE, live.getView(R.id.tv_match_score).getVisibility());
        assertEquals(View.GONE, live.getView(R.id.bottom_line).getVisibility());
    }
}
