/*
 * Loads the user's departments once on start, fills the list and stores it as JSON under
 * AFFILIATED_ENTERPRISES. A row click starts EnterPriseInfoActivity for a result, with the
 * department as "data". initView builds the adapter over the depts field, so the adapter must
 * exist before initData runs, and the request callback and onActivityResult both change that same
 * list. When the info screen returns RESULT_CODE with a department, the row with the same id is
 * replaced and the stored JSON is rewritten, so the screen and the stored copy stay in step.
 */
package com.hpplay.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hpplay.common.SPConstant;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.enterprise.activitys.EnterPriseInfoActivity;
import com.hpplay.enterprise.adapter.EnterpriseDeptAdapter;
import com.hpplay.enterprise.api.EnterpriseApiServer;
import com.hpplay.enterprise.beans.EnterpriseDeptBean;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.view.recyclerview.AdapterInterface;

import java.util.ArrayList;

/**
 * The enterprise home (route "/enterprise/EnterPriseMainActivity"): the spaces (departments) the
 * user belongs to; a space opens its overview, which hands the possibly renamed space back. The
 * list is kept as the user's affiliated enterprises, which the purchase screen falls back on.
 */
public class EnterPriseMainActivity extends BaseActivity {
    private static final String TAG = "EnterPriseMainActivity";
    /**
     * Request code for the info screen; onActivityResult ignores results from any other request.
     */
    private static final int REQUEST_CODE = 1005;
    private View back_ib;
    private EnterpriseDeptAdapter adapter;
    /**
     * Owned by this activity and shared with the adapter: it is the list the adapter was built on,
     * and showDepts and onActivityResult change it in place.
     */
    private final ArrayList<EnterpriseDeptBean.Dept> depts = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_main;
    }

    @Override
    protected void initView() {
        back_ib = $(R.id.back_ib);
        TextView title = $(R.id.title_tv);
        title.setText(R.string.enterprise);
        RecyclerView list = $(R.id.enterprise_dept_list);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new EnterpriseDeptAdapter(this, depts, R.layout.item_enterprise_dept);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterInterface.OnItemClickListener<EnterpriseDeptBean.Dept>() {
            @Override
            public void onItemClick(View view, EnterpriseDeptBean.Dept data) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", data);
                ActivityUtils.startActivityForResult(EnterPriseMainActivity.this, EnterPriseInfoActivity.class, bundle, REQUEST_CODE);
            }
        });
    }

    @Override
    protected void setListener() {
        back_ib.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Mode 1 is set before the request goes out; the callbacks later switch to 2 on failure or
        // 3 when the reply holds no department.
        adapter.changeMode(1);
        EnterpriseApiServer.getUserDepts(new AbstractDataSource.HttpCallBack<EnterpriseDeptBean>() {
            @Override
            public void onSuccess(EnterpriseDeptBean bean) {
                showDepts(bean);
            }

            @Override
            public void onFail(String error) {
                LePlayLog.w(TAG, "depts: " + error);
                // The reply can arrive after the user has left, so the adapter is only touched
                // while the activity is still running.
                if (!isFinishing()) {
                    adapter.changeMode(2);
                }
            }
        });
    }

    private void showDepts(EnterpriseDeptBean bean) {
        if (isFinishing()) return;
        // Cleared first, so a reply replaces the departments shown rather than adding to them.
        depts.clear();
        // A null reply, data or dept list counts as no departments: an empty list is stored as
        // JSON and mode 3 is shown.
        if (bean != null && bean.data != null && bean.data.dept != null) {
            depts.addAll(bean.data.dept);
        }
        SpUtils.putString(SPConstant.SASS_AUTH.AFFILIATED_ENTERPRISES, new Gson().toJson(depts));
        if (depts.isEmpty()) {
            adapter.changeMode(3);
        } else {
            adapter.setData(depts);
        }
    }

    @Override
    public void widgetClick(View view) {
        if (view.getId() == R.id.back_ib) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE || resultCode != EnterPriseInfoActivity.RESULT_CODE || data == null) return;
        EnterpriseDeptBean.Dept dept = data.getParcelableExtra("data");
        if (dept == null) return;
        for (int i = 0; i < depts.size(); i++) {
            // Rows are matched by id, and a row with a null id never matches; if no row matches,
            // the returned department is dropped and nothing is stored.
            if (depts.get(i).id != null && depts.get(i).id.equals(dept.id)) {
                depts.set(i, dept);
                SpUtils.putString(SPConstant.SASS_AUTH.AFFILIATED_ENTERPRISES, new Gson().toJson(depts));
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
