/*
 * Shows the enterprise department received under the "data" extra: its name, its admin, a list of
 * license statistics and an unread-message marker. Each onResume re-queries the unread status and
 * the license stats, rebuilding one row per product type, and each row opens purchase or license
 * screens for its own product type. The edit screen is opened for a result, and the department it
 * returns replaces dept and updates the displayed name. On exit, onBackPressed hands the current
 * dept back to the caller with RESULT_CODE.
 */
package com.hpplay.enterprise.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.enterprise.R;
import com.hpplay.enterprise.api.EnterpriseApiServer;
import com.hpplay.enterprise.beans.DeptLicenseStatBean;
import com.hpplay.enterprise.beans.EnterpriseDeptBean;
import com.hpplay.enterprise.beans.MsgStatus;
import com.hpplay.net.datasource.AbstractDataSource;

public class EnterPriseInfoActivity extends BaseActivity {
    /**
     * Request code used when opening EnterPriseEditActivity. onActivityResult checks it together
     * with that activity's RESULT_CODE.
     */
    private static final int REQUEST_CODE = 1003;
    private View back_ib;
    private ImageView enter_msg_center;
    private ImageView new_msg_tip;
    private ImageView go_enterprise_info;
    private LinearLayout enter_next_page;
    private LinearLayout invoice;
    /**
     * The department currently displayed. It is replaced by whatever EnterPriseEditActivity
     * returns and is returned to the caller on exit.
     */
    private EnterpriseDeptBean.Dept dept;
    /**
     * Copied from dept once in initData and used by every query and navigation bundle. It stays
     * null if no department was passed in.
     */
    private String deptId;
    private LinearLayout enterpriseDeptStatLl;
    private TextView enterprise_simple_name;
    private TextView admin;
    /**
     * Result code returned by onBackPressed together with the current dept.
     */
    public static final int RESULT_CODE = 1004;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_info;
    }

    @Override
    protected void initView() {
        back_ib = $(R.id.back_ib);
        enter_msg_center = $(R.id.enter_msg_center);
        new_msg_tip = $(R.id.new_msg_tip);
        go_enterprise_info = $(R.id.go_enterprise_info);
        enter_next_page = $(R.id.enter_next_page);
        invoice = $(R.id.invoice);
        enterpriseDeptStatLl = $(R.id.enterprise_dept_ll);
        enterprise_simple_name = $(R.id.enterprise_simple_name);
        admin = $(R.id.admin);
    }

    @Override
    protected void setListener() {
        back_ib.setOnClickListener(this);
        enter_msg_center.setOnClickListener(this);
        go_enterprise_info.setOnClickListener(this);
        enter_next_page.setOnClickListener(this);
        invoice.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        dept = (EnterpriseDeptBean.Dept) getIntent().getParcelableExtra("data");
        if (dept != null) {
            deptId = dept.id;
            enterprise_simple_name.setText(dept.deptName);
            admin.setText(getString(R.string.enterprise_admin_name, dept.adminUserName));
            // The invoice entry is shown only when isAdmin is 1. Any other value hides it.
            if (dept.isAdmin == 1) {
                invoice.setVisibility(View.VISIBLE);
            } else {
                invoice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        // Both queries run on every resume, so the stats and the unread marker refresh after
        // returning from the buy, license, message or edit screens.
        super.onResume();
        queryUnreadMsgStatus();
        showLicenseStat();

    }

    /**
     * 查询设备授权状态
     */
    private void showLicenseStat() {
        EnterpriseApiServer.getDeptLicenseStat(deptId, new AbstractDataSource.HttpCallBack<DeptLicenseStatBean>() {
            @Override
            public void onSuccess(DeptLicenseStatBean bean) {
                // A null or empty response returns before anything is cleared, so rows from an
                // earlier successful load stay on screen.
                if (bean == null || bean.data.size() <= 0) return;

                // Cleared first because this runs on every resume. Without it, each resume would
                // append another copy of every row.
                enterpriseDeptStatLl.removeAllViews();
                for (DeptLicenseStatBean.LicenseStat datum : bean.data) {
                    View deptStatItem = LayoutInflater.from(Utils.getContext()).inflate(R.layout.dept_stat_item, null);
                    TextView productNameTv = deptStatItem.findViewById(R.id.product_name_tv);
                    productNameTv.setText(datum.productTypeName);
                    String buy = getString(R.string.enterprise_buy) + datum.productTypeName;
                    TextView goBuyAuthor = deptStatItem.findViewById(R.id.go_buy_author);
                    goBuyAuthor.setText(buy);
                    // Each listener captures its own loop element, so a row opens the purchase
                    // screen for that row's product type.
                    deptStatItem.findViewById(R.id.go_buy_author).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("deptId", deptId);
                            bundle.putInt("productType", datum.productType);
                            // Product type 9 reports event "21" and every other type reports "31".
                            // The report is sent before the purchase screen is opened.
                            if (datum.productType == 9) {
                                SourceDataReport.getInstance().sassEventReport("21");
                            }else {
                                SourceDataReport.getInstance().sassEventReport("31");
                            }
                            ActivityUtils.startActivity(EnterPriseInfoActivity.this, EnterPriseBuyActivity.class, bundle, false);
                        }
                    });
                    TextView bindCount = deptStatItem.findViewById(R.id.bind_count_tv);
                    bindCount.setText(createSpannable(getString(R.string.enterprise_unit_tai, "" + datum.bindCount)));
                    // The bound and unbound counters open the same LicenseActivity and differ only
                    // in isBind, so that one screen serves both lists.
                    deptStatItem.findViewById(R.id.bind_count_ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("deptId", deptId);
                            bundle.putInt("licenseType", datum.productType);
                            bundle.putBoolean("isBind", true);
                            ActivityUtils.startActivity(EnterPriseInfoActivity.this, LicenseActivity.class, bundle, false);
                        }
                    });
                    TextView unbindCountTv = deptStatItem.findViewById(R.id.un_bind_count_tv);
                    unbindCountTv.setText(createSpannable(getString(R.string.enterprise_unit_ge, "" + datum.unbindCount)));
                    deptStatItem.findViewById(R.id.un_bind_count_ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("deptId", deptId);
                            bundle.putInt("licenseType", datum.productType);
                            bundle.putBoolean("isBind", false);
                            ActivityUtils.startActivity(EnterPriseInfoActivity.this, LicenseActivity.class, bundle, false);
                        }
                    });
                    enterpriseDeptStatLl.addView(deptStatItem);
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * 查询未读消息status
     */
    private void queryUnreadMsgStatus() {
        // Failures are ignored, so the marker keeps whatever visibility it had.
        EnterpriseApiServer.queryUnreadMsgStatus(deptId, new AbstractDataSource.HttpCallBack<MsgStatus>() {
            @Override
            public void onSuccess(MsgStatus msgStatus) {
                if (msgStatus != null) {
                    LePlayLog.i(TAG, msgStatus.toString());
                    // The marker appears for any positive unread count and is hidden for zero or a
                    // null response.
                    if (msgStatus.data.unread > 0) {
                        new_msg_tip.setVisibility(View.VISIBLE);
                    } else {
                        new_msg_tip.setVisibility(View.GONE);
                    }
                } else {
                    new_msg_tip.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Styles every character except the last. The size, color and bold spans all end at
     * text.length() - 1, so for a 4-character text, indexes 0 to 2 become 1.5 times larger, dark
     * and bold, while the final character keeps the TextView's default style.
     */
    private Spannable createSpannable(String text) {
        Spannable span = new SpannableString(text);
        span.setSpan(new RelativeSizeSpan(1.5f), 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 相对默认尺寸的1.5倍
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#17181A")), 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 前景色
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE); // 用粗体显示处于Start到End之间的文本
        return span;
    }

    @Override
    public void widgetClick(View view) {
        int i = view.getId();
        if (i == R.id.back_ib) {
            onBackPressed();
        } else if (i == R.id.go_enterprise_info || R.id.enter_next_page == i) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", dept);
            ActivityUtils.startActivityForResult(this, EnterPriseEditActivity.class, bundle, REQUEST_CODE);
        } else if (i == R.id.enter_msg_center) {
            ActivityUtils.startActivity(this, EnterPriseMsgActivity.class, false);
        } else if (i == R.id.invoice) {
            //开票档案
            SourceDataReport.getInstance().sassEventReport("4");
            Bundle bundle = new Bundle();
            bundle.putString("deptId", deptId);
            ActivityUtils.startActivity(this, InvoiceRecordActivity.class, bundle, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == EnterPriseEditActivity.RESULT_CODE) {
            EnterpriseDeptBean.Dept tempDept = data.getParcelableExtra("data");
            this.dept = tempDept;
            if (tempDept != null) {
                enterprise_simple_name.setText(dept.deptName);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("data", dept);
        setResult(RESULT_CODE, intent);
        finish();
    }
}
