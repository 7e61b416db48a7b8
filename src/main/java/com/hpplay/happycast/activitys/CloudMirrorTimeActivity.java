/*
 * Lists cloud-mirror time records with the remaining total. The data comes from extras passed by
 * the caller or, when none are passed, from CloudMirrorDataSource. The adapter switches between
 * loading, failure and empty modes while a request runs. setListener subscribes to LeboEvent so
 * that a GetMemberInfoEvent reloads the data, and onDestroy unsubscribes. The charge button opens
 * a time-package purchase dialog only when the "hasCloudMirrorAuth" extra is true.
 */
package com.hpplay.happycast.activitys;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.entity.MirrorTimeEntity;
import com.hpplay.event.GetMemberInfoEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.MirrorTimeAdapter;
import com.hpplay.happycast.fragment.TimePackageBuyFragment;
import com.hpplay.happycast.model.AppConstants;
import com.hpplay.happycast.util.GlobalWindowUtil;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.CloudMirrorDataSource;
import com.hpplay.view.utils.DialogUtils;
import com.hpplay.view.utils.MyLinearLayoutManager;

import java.util.ArrayList;

public class CloudMirrorTimeActivity extends BaseActivity {
    private static final String TAG = "CloudMirrorTimeActivity";
    private MirrorTimeAdapter mirrorTimeAdapter;
    /**
     * Starts empty so the adapter can be built before any data exists; initData then replaces it
     * with the intent's list, which may be null.
     */
    private ArrayList<MirrorTimeEntity.ServerTime> dataList = new ArrayList<>();
    private TextView mTotalTimeTv;
    private TimePackageBuyFragment timePackageBuyFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_mirror_time;
    }

    @Override
    protected void initView() {
        TextView titleTv = $(R.id.title_tv);
        titleTv.setText(getString(R.string.cloud_mirror_time));
        mTotalTimeTv = $(R.id.cloud_mirror_time_tv);
        Button rightBtn1 = $(R.id.right_button);
        rightBtn1.setText(getString(R.string.use_role));
        rightBtn1.setVisibility(View.VISIBLE);
    }

    private void showBuy() {
        // Sets the shared order entry point before the dialog is shown.
        AppConstants.ORDER_ENTRY_POINT = "APP_GMSC";
        // One dialog instance is kept and reused on later taps.
        if (timePackageBuyFragment == null) {
            timePackageBuyFragment = new TimePackageBuyFragment();
        }
        timePackageBuyFragment.show(getSupportFragmentManager(), TAG);
    }

    @Override
    protected void setListener() {
        $(R.id.back_ib).setOnClickListener(this);
        $(R.id.charge_time_btn).setOnClickListener(this);
        $(R.id.right_button).setOnClickListener(this);
        LeboEvent.getDefault().register(this);
    }

    @Override
    protected void initData() {
        RecyclerView mirrorTimeRv = $(R.id.cloud_mirror_time_recycler_view);
        mirrorTimeAdapter = new MirrorTimeAdapter(dataList, R.layout.cloud_mirror_time_item);
        mirrorTimeRv.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mirrorTimeRv.setAdapter(mirrorTimeAdapter);
        // The adapter still holds the original empty list, so the list from the intent reaches it
        // only through setData.
        dataList = getIntent().getParcelableArrayListExtra("dataList");
        if (dataList == null) {
            loadData();
        } else {
            // Without a "totalTime" extra, the total shows as 0 hours 0 minutes.
            showTotalTime(getIntent().getIntExtra("totalTime", 0));
            mirrorTimeAdapter.setData(dataList);
        }
    }

    private void showTotalTime(int totalTime) {
        // Splits minutes into hours and minutes: 135 gives 2 and 15, rendered as 2时15分 with the
        // numbers enlarged by the big tags.
        int i = (int) Math.floor(totalTime / 60f);
        int j = totalTime % 60;
        String format = getString(R.string.cloud_mirror_remainder_time);
        format += ":<big>" + i + "</big>时<big>" + j + "</big>分";
        CharSequence text = Html.fromHtml(format);
        mTotalTimeTv.setText(text);
    }

    private void loadData() {
        // 1: 加载中, 2: 失败, 3: 无数据
        mirrorTimeAdapter.changeMode(1);
        CloudMirrorDataSource.getMirrorTime(new AbstractDataSource.HttpCallBack<MirrorTimeEntity>() {
            @Override
            public void onSuccess(MirrorTimeEntity mirrorTimeEntity) {
                // A missing body or missing data is treated like a request failure (mode 2).
                if (mirrorTimeEntity != null && mirrorTimeEntity.data != null) {
                    // The total is shown even when the list turns out to be empty.
                    showTotalTime(mirrorTimeEntity.data.total);
                    ArrayList<MirrorTimeEntity.ServerTime> list = mirrorTimeEntity.data.list;
                    if (list.isEmpty()) {
                        mirrorTimeAdapter.changeMode(3);
                    } else {
                        mirrorTimeAdapter.setData(mirrorTimeEntity.data.list);
                        mirrorTimeAdapter.notifyDataSetChanged();
                    }
                } else {
                    mirrorTimeAdapter.changeMode(2);
                }
            }

            @Override
            public void onFail(String error) {
                mirrorTimeAdapter.changeMode(2);
            }
        });
    }

    @LeboSubscribe
    public void getOwnServer(GetMemberInfoEvent getOwnServerEvent) {
        LePlayLog.i(TAG, "pay style=" + getOwnServerEvent.payType);
        loadData();
    }

    @Override
    public void widgetClick(View view) {
        int id = view.getId();
        if (id == R.id.back_ib) {
            finish();
        } else if (id == R.id.charge_time_btn) {
            // Without the "hasCloudMirrorAuth" extra, the user sees only an explanatory dialog and
            // the purchase flow never opens.
            if (!getIntent().getBooleanExtra("hasCloudMirrorAuth", false)) {
                DialogUtils.showAlertDialog(this, getString(R.string.warm_prompt), getString(R.string.have_not_cloud_mirror_auth), getString(R.string.i_know), null);
                return;
            }
            showBuy();
        } else if (id == R.id.right_button) {
            GlobalWindowUtil.showTips(this, getString(R.string.use_role), getString(R.string.use_role_desc), null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setListener; after this, the reload subscriber no longer
        // fires.
        LeboEvent.getDefault().unRegister(this);
    }
}
