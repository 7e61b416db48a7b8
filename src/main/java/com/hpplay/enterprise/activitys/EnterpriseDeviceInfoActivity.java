/*
 * Shows one licensed device passed in the intent (a "license" parcel plus a "deptId" string) and
 * offers two actions on it. The renew button copies the license fields and deptId into a Bundle
 * and opens EnterPriseBuyActivity. The unbind button asks for confirmation, calls
 * EnterpriseApiServer.unBindLicense with the license id, and closes the screen on success. Both
 * actions read the license field set in initData.
 */
package com.hpplay.enterprise.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.enterprise.R;
import com.hpplay.enterprise.api.EnterpriseApiServer;
import com.hpplay.enterprise.beans.BaseBean;
import com.hpplay.enterprise.beans.LicenseBean;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.view.utils.DialogUtils;

public class EnterpriseDeviceInfoActivity extends BaseActivity {
    /**
     * Taken from the intent only so it can be forwarded to the purchase screen in continueFee.
     */
    private String deptId;
    /**
     * Set in initData; unbind and continueFee dereference it, so those buttons expect it to be
     * non-null.
     */
    private LicenseBean.License license;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_device_info;
    }

    @Override
    protected void initView() {
        TextView title_tv = (TextView) $(R.id.title_tv);
        title_tv.setText(getString(R.string.enterprise_device_info));
    }

    @Override
    protected void setListener() {
        $(R.id.back_ib).setOnClickListener(this);
        $(R.id.enterprise_continue_fee_btn).setOnClickListener(this);
        $(R.id.enterprise_unbind_btn).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Reports a usage event with code "2" each time the screen is opened.
        SourceDataReport.getInstance().sassEventReport("2");
        deptId = getIntent().getStringExtra("deptId");
        license = getIntent().getParcelableExtra("license");
        if (license != null) {
            // Both button labels are the resource text followed by the product type name.
            String fee = getString(R.string.enterprise_continue_fee) + license.productTypeName;
            Button btn_fee = (Button) $(R.id.enterprise_continue_fee_btn);
            btn_fee.setText(fee);

            String free = getString(R.string.un_bind) + license.productTypeName;
            Button btn_un_bind = (Button) $(R.id.enterprise_unbind_btn);
            btn_un_bind.setText(free);
            // A license with state 1 gets no unbind button; any other state shows it.
            if (license.state == 1) {
                $(R.id.enterprise_unbind_btn).setVisibility(View.GONE);
            }
            ((TextView) $(R.id.enterprise_device_name_tv)).setText(license.deviceName);

            // The uid, hid and license id are each passed through StringUtils.divideStr with 4
            // before display; the expiry date is shown exactly as received.
            String uid = StringUtils.divideStr(license.uid, 4);
            ((TextView) $(R.id.enterprise_device_uid_tv)).setText(uid);
            String hid = StringUtils.divideStr(license.hid, 4);
            ((TextView) $(R.id.enterprise_device_hid_tv)).setText(hid);
            String id = StringUtils.divideStr(license.id, 4);
            ((TextView) $(R.id.enterprise_license_tv)).setText(id);
            ((TextView) $(R.id.enterprise_expire_date_tv)).setText(license.expireDate);
        }
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.back_ib) {
            finish();
        } else if (v.getId() == R.id.enterprise_continue_fee_btn) {
            continueFee();
        } else if (v.getId() == R.id.enterprise_unbind_btn) {
            unbind();
        }
    }

    /**
     * Builds the confirmation title from the device name; nothing is sent unless the user presses
     * the confirm button.
     */
    private void unbind() {
        SourceDataReport.getInstance().clickEventReport("21011", "401", "02");
        DialogUtils.showConfirmDialog(this, "解绑与「" + license.deviceName + "」",
                "解绑后电视将从您的超级授权管理中移除，授权码可以重新使用",
                "取消", "解绑", new DialogUtils.ButtonListener() {
            @Override
            public void onOk() {
                EnterpriseApiServer.unBindLicense(license.id, new AbstractDataSource.HttpCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Three outcomes: a success flag closes the screen after a toast, a
                        // refused request shows the server's msg, and a null reply does nothing.
                        if (baseBean != null) {
                            if (baseBean.success) {
                                // An extra event with code "31" is reported only on a confirmed
                                // unbind.
                                SourceDataReport.getInstance().sassEventReport("31");
                                ToastUtils.toastMessage(EnterpriseDeviceInfoActivity.this,
                                        getString(R.string.enterprise_unbind_success), 2);
                                finish();
                            } else {
                                ToastUtils.toastMessage(EnterpriseDeviceInfoActivity.this,
                                        baseBean.msg, 7);
                            }
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        ToastUtils.toastMessage(EnterpriseDeviceInfoActivity.this,
                                getString(R.string.enterprise_unbind_fail), 7);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Copies the product type, product name, ehid, device name, hid, uid and deptId for the
     * purchase screen, which is opened with a Bundle instead of the parcel.
     */
    private void continueFee() {
        Bundle b = new Bundle();
        b.putInt("productType", license.productType);
        b.putString("productTypeName", license.productTypeName);
        b.putString("ehid", license.ehid);
        b.putString("deviceName", license.deviceName);
        b.putString("hid", license.hid);
        b.putString("uid", license.uid);
        b.putString("deptId", deptId);
        ActivityUtils.startActivity(this, EnterPriseBuyActivity.class, b, false);
    }
}
