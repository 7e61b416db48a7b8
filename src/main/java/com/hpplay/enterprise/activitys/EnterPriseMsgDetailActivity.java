/*
 * Shows one enterprise message taken from the launching intent's "data" extra, filling the title,
 * category-plus-date line and body. If the message's status is 1, it reports the message as read
 * to the server and sets the status to 2 once a non-null reply arrives. Leaving by the back button
 * or the system back key goes through finishActivity, which returns the "data" extra with
 * RESULT_CODE so the opener can refresh its list.
 */
package com.hpplay.enterprise.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.enterprise.R;
import com.hpplay.enterprise.api.EnterpriseApiServer;
import com.hpplay.enterprise.beans.BaseBean;
import com.hpplay.enterprise.beans.EnterpriseMsg;
import com.hpplay.net.datasource.AbstractDataSource;

public class EnterPriseMsgDetailActivity extends BaseActivity {
    /**
     * Filled in initView; setListener dereferences back_ib, so initView must run first.
     */
    private View back_ib;
    private TextView msg_title, msg_type_time, msg_detail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_detail;
    }

    @Override
    protected void initView() {
        back_ib = $(R.id.back_ib);
        msg_title = (TextView)$(R.id.msg_title);
        msg_type_time = (TextView)$(R.id.msg_type_time);
        msg_detail = (TextView)$(R.id.msg_detail);
    }

    @Override
    protected void setListener() {
        back_ib.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        final EnterpriseMsg.Data.Records msgData = getIntent().getParcelableExtra("data");
        if (msgData != null) {
            msg_title.setText(msgData.title);
            String time = msgData.createTime;
            // Keeps only the text before the first space of createTime, e.g. "A B" gives "A"; if
            // the split throws, the error is logged and the full value is used.
            try {
                time = time.split(" ")[0];
            } catch (Exception e) {
                LePlayLog.w("BaseActivity", e);
            }
            String typeAndTime = msgData.categoryName + "  " + time;
            msg_type_time.setText(typeAndTime);
            String detail = msgData.content;
            msg_detail.setText(detail);
            // Only status 1 triggers the read report; after a success, status 2 keeps a later pass
            // over this object from reporting it again.
            if (msgData.status == 1) {
                EnterpriseApiServer.notifyMsgHasRead2Service(msgData.id, new AbstractDataSource.HttpCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean != null) {
                            LePlayLog.i("BaseActivity", "notify ok");
                            // A null reply is not counted as success, so the status stays 1.
                            msgData.status = 2;
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        LePlayLog.i("BaseActivity", "notify failed " + s);
                    }
                });
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.back_ib) {
            onBackPressed();
        }
    }

    /**
     * Result code the opener can match to recognise a return from this screen.
     */
    public static final int RESULT_CODE = 1001;
    @Override
    public void onBackPressed() {
        finishActivity();
    }

    /**
     * Reads the "data" extra again rather than keeping msgData, and hands it back unchanged in the
     * result.
     */
    private void finishActivity() {
        Intent intent = new Intent();
        EnterpriseMsg.Data.Records msgData = getIntent().getParcelableExtra("data");
        intent.putExtra("data", msgData);
        setResult(RESULT_CODE, intent);
        finish();
    }
}
