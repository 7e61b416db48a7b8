/*
 * Displays a department received under the "data" extra in editable fields and saves it through
 * EnterpriseApiServer.saveEnterpriseInfo. initData fills the fields, text watchers show or hide a
 * marker next to the name and ID fields, and the header button triggers saveEnterpriseInfo. A
 * successful save copies the new values into the same department object and leaves the screen.
 * Every exit goes through onBackPressed, which returns that object to the caller with RESULT_CODE.
 */
package com.hpplay.enterprise.activitys;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.enterprise.R;
import com.hpplay.enterprise.api.EnterpriseApiServer;
import com.hpplay.enterprise.beans.BaseBean;
import com.hpplay.enterprise.beans.EnterpriseDeptBean;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.net.datasource.AbstractDataSource;

public class EnterPriseEditActivity extends BaseActivity {

    /**
     * Marker views toggled by the text watchers: start_1 is visible while the name field is empty,
     * start_2 while the ID field is empty.
     */
    private View start_1;
    private View start_2;
    private ImageView enterprise_logo;
    private EditText input_enterprise_name;
    private EditText input_enterprise_id;
    private EditText input_enterprise_number;
    private EditText input_conference_number;
    /**
     * The department being edited. It is changed in place only after a successful save and is
     * handed back to the caller by onBackPressed.
     */
    private EnterpriseDeptBean.Dept data;
    /**
     * Set by onBackPressed on every exit, so the caller can accept the returned department by
     * matching this code.
     */
    public static final int RESULT_CODE = 1002;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_edit;
    }

    @Override
    protected void initView() {
        TextView title = $(R.id.title_tv);
        title.setText(getString(R.string.enterprise_info));
        $(R.id.right_button).setVisibility(View.VISIBLE);
        start_1 = $(R.id.star_1);
        start_2 = $(R.id.star_2);
        enterprise_logo = $(R.id.enterprise_logo);
        input_enterprise_name = $(R.id.input_enterprise_name);
        input_enterprise_id = $(R.id.input_enterprise_id);
        // The ID is shown but cannot be edited, so the value sent on save is the one loaded in
        // initData.
        input_enterprise_id.setEnabled(false);
        input_enterprise_number = $(R.id.input_enterprise_number);
        input_conference_number = $(R.id.input_conference_number);
    }

    @Override
    protected void setListener() {
        $(R.id.back_ib).setOnClickListener(this);
        $(R.id.right_button).setOnClickListener(this);
        input_enterprise_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty name shows the marker and any text hides it. INVISIBLE is used rather
                // than GONE, so the marker keeps its space in the layout.
                if (TextUtils.isEmpty(s.toString())) {
                    start_1.setVisibility(View.VISIBLE);
                } else {
                    start_1.setVisibility(View.INVISIBLE);
                }
            }
        });

        input_enterprise_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    start_2.setVisibility(View.VISIBLE);
                } else {
                    start_2.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Without a department there is nothing to edit, so the screen closes at once. The return
        // also stops the field setup below from reading a null data.
        data = (EnterpriseDeptBean.Dept) getIntent().getParcelableExtra("data");
        if (data == null) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(data.logo)) {
            Glide4Helper.getInstance().loadRoundImage(0, getResources().getDrawable(R.drawable.loading), enterprise_logo
                    , data.logo);
        }
        input_enterprise_name.setText(data.deptName);
        input_enterprise_id.setText(data.id);
        // Counts of zero or less leave the field empty instead of showing 0. On save, an empty
        // field parses back to 0, so a stored 0 comes back as 0.
        if(data.totalEmployeeNumber > 0) {
            input_enterprise_number.setText(String.valueOf(data.totalEmployeeNumber));
        }
        if(data.totalOfficeNumber > 0) {
            input_conference_number.setText(String.valueOf(data.totalOfficeNumber));
        }
    }

    @Override
    public void widgetClick(View view) {
        int i = view.getId();
        if (i == R.id.right_button) {
            saveEnterpriseInfo();

        } else if (i == R.id.back_ib) {
            onBackPressed();
        }
    }

    private void saveEnterpriseInfo() {
        String name = input_enterprise_name.getText().toString();
        String id = input_enterprise_id.getText().toString();
        // Empty or non-numeric input makes Integer.valueOf throw. The exception is logged and the
        // count stays 0, so "12" gives 12 while "" or "abc" gives 0.
        int enNumber = 0;
        try {
            enNumber = Integer.valueOf(input_enterprise_number.getText().toString());
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        int conferenceNumber = 0;
        try {
            conferenceNumber = Integer.valueOf(input_conference_number.getText().toString());
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        // Only the name is required. The counts are parsed first, but no request is sent while the
        // name is empty.
        if(TextUtils.isEmpty(name)) {
            ToastUtils.toastMessage(this,getString(R.string.enterprise_input_enterprise_name_2),4);
            return;
        }
        // Effectively final copies, so the anonymous callback below can capture them.
        int finalEnNumber = enNumber;
        int finalConferenceNumber = conferenceNumber;
        EnterpriseApiServer.saveEnterpriseInfo("", name, id, enNumber, conferenceNumber, new AbstractDataSource.HttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // The department is updated only when the server reports success, so the caller
                // sees edits only after they are saved. A null bean does nothing and the screen
                // stays open.
                if (bean != null) {
                    if (bean.success) {
                        data.logo = "";
                        data.deptName = name;
                        data.totalEmployeeNumber = finalEnNumber;
                        data.totalOfficeNumber = finalConferenceNumber;
                        ToastUtils.toastMessage(EnterPriseEditActivity.this, getString(R.string.enterprise_save_ok),2);
                        // Leaving through onBackPressed delivers the updated department to the
                        // caller.
                        onBackPressed();
                    } else {
                        ToastUtils.toastMessage(EnterPriseEditActivity.this, bean.msg, 7);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtils.toastMessage(EnterPriseEditActivity.this, getString(R.string.enterprise_sytem_busy), 7);

            }
        });
    }

    /**
     * Both the back button and the system back key end here. The department is returned with
     * RESULT_CODE whether or not it was saved, so the caller always gets the current object.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("data", data);
        setResult(RESULT_CODE, intent);
        finish();
    }
}
