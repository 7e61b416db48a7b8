/*
 * Runs the enterprise purchase screen: it loads product categories into tabs, lets the user pick a
 * billing period and a quantity, shows the total price, places an order and passes the returned
 * payment data to WeChat Pay or Alipay. initView binds the views, setListener wires the clicks and
 * the quantity watcher and registers for pay events, and initData reads the intent extras and
 * starts the product request. The tab listener, the period popup and the quantity watcher all
 * write the shared fields periods, currentPeriod, buyNumber and currentProductId, and each ends by
 * calling calculatePrice. When a PayResultEvent arrives, buySuccess refreshes the stored access
 * token, and onDestroy unregisters from the event bus.
 */
package com.hpplay.enterprise.activitys;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hpplay.SourceDataReport;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.AppUrl;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.KeyboardUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.enterprise.R;
import com.hpplay.enterprise.api.EnterpriseApiServer;
import com.hpplay.enterprise.beans.DeptLicenseStatBean;
import com.hpplay.enterprise.beans.EnterpriseAuthBean;
import com.hpplay.enterprise.beans.EnterpriseInfo;
import com.hpplay.enterprise.beans.PayOrderBean;
import com.hpplay.enterprise.beans.ProductBean;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.event.PayResultEvent;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.pay.AliPayUtils;
import com.hpplay.pay.WXPayUtils;
import com.hpplay.view.utils.DialogUtils;
import com.hpplay.view.widget.DrawableCenterTextView;
import com.hpplay.view.widget.EnhanceTabLayout;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterPriseBuyActivity extends BaseActivity {
    private static final String TAG = "EnterPriseBuyActivity";
    private WXPayUtils wxPayUtils;
    /**
     * Index 0 is the WeChat Pay box and index 1 the Alipay box. The row click listeners keep only
     * one of them checked, and widgetClick maps them to payType 1 and 2.
     */
    private CheckBox[] payStyleCheckBoxes = new CheckBox[2];
    private CheckBox mMemberAgreementCb;
    private TextView mPeriodTv;
    private EditText mNumberEt;
    private TextView mNameTv;
    private DrawableCenterTextView mPriceTv;
    private String deptId;
    private String hid;
    private String uid;
    private String mac;
    private int productType;
    private EnhanceTabLayout enhanceTabLayout;
    /**
     * Products (periods) of the selected category tab. It is replaced on each tab switch and stays
     * empty until the product request succeeds, which calculatePrice checks for.
     */
    private List<ProductBean.Product> periods = new ArrayList<>();
    /**
     * Index into periods. It is reset to 0 on every tab switch so it cannot point past the end of
     * a shorter list.
     */
    private int currentPeriod = 0;//当前选中的周期下标

    /**
     * 1 means WeChat Pay and 2 means Alipay. It is sent with the order and decides which SDK goBuy
     * hands the result to.
     */
    private int payType = 1;//支付方式
    private int buyNumber = 1;//购买个数默认为1
    /**
     * Both fillData and calculatePrice set this from the current product, so it always follows
     * currentPeriod.
     */
    private String currentProductId;//商品ID
    /**
     * When this extra is non-empty the screen runs in renewal mode: tabs and quantity are hidden,
     * and the name label keeps the device name instead of the product name.
     */
    private String ehid;
    private String deviceName;
    private String basewsid;
    /**
     * Always shows two decimals with at least one integer digit, for example 0.5 becomes "0.50"
     * and 12 becomes "12.00".
     */
    private DecimalFormat decimal = new DecimalFormat("##0.00");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enter_prise_buy;
    }

    @Override
    protected void initView() {

        ARouterUtils.injectActivity(this);
        enhanceTabLayout = this.$(R.id.enterprise_member_buy_tab);
        mMemberAgreementCb = this.$(R.id.enterprise_member_buy_read_agreement_cb);
        mPriceTv = this.$(R.id.enterprise_calculate_tv);
        if (payStyleCheckBoxes != null) {
            payStyleCheckBoxes[0] = this.$(R.id.enterprise_member_buy_wx_pay_cb);
            payStyleCheckBoxes[1] = this.$(R.id.enterprise_member_buy_zfb_pay_cb);
        }
        TextView agreementTv = this.$(R.id.enterprise_member_buy_agreement_tv);
        // Wraps the agreement title in Chinese title brackets before showing it.
        String agreement = "《" + getResources().getString(R.string.member_server_agreement) + "》";
        agreementTv.setText(agreement);
        mPeriodTv = this.$(R.id.enterprise_period_tv);
        mNameTv = this.$(R.id.enterprise_member_name_tv);
        mNumberEt = this.$(R.id.enterprise_number_et);
    }

    @Override
    protected void setListener() {
        // Registers so buySuccess receives PayResultEvent. onDestroy undoes this registration.
        LeboEvent.getDefault().register(this);
        this.$(R.id.back_ib).setOnClickListener(this);
        // The two payment rows act like radio buttons: tapping one checks its box and clears the
        // other.
        this.$(R.id.enterprise_member_buy_wx_pay_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payStyleCheckBoxes[0].setChecked(true);
                payStyleCheckBoxes[1].setChecked(false);
            }
        });
        this.$(R.id.enterprise_member_buy_zfb_pay_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payStyleCheckBoxes[0].setChecked(false);
                payStyleCheckBoxes[1].setChecked(true);
            }
        });
        // Tapping anywhere on the agreement row toggles the checkbox, not only the box itself.
        this.$(R.id.enterprise_member_buy_agreement_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMemberAgreementCb.setChecked(!mMemberAgreementCb.isChecked());
            }
        });
        this.$(R.id.enterprise_member_buy_agreement_tv).setOnClickListener(this);
        mPeriodTv.setOnClickListener(this);
        mNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field is ignored, so buyNumber keeps its last value while the user
                // clears the field. The buy button then refuses with a toast because it checks the
                // text directly.
                if (!TextUtils.isEmpty(editable.toString())) {
                    // Keeps the cursor after the last digit so further typing appends.
                    selectionLast(mNumberEt);
                    buyNumber = Integer.parseInt(mNumberEt.getText().toString());
                    // Typing "0" sets buyNumber to 0. setText("1") then re-enters this watcher,
                    // which parses 1 and recalculates. The outer call then recalculates again,
                    // still with buyNumber 1, so the price never shows a zero quantity.
                    if (buyNumber == 0) {
                        mNumberEt.setText("1");
                    }
                    calculatePrice();
                }
            }
        });
        this.$(R.id.enterprise_member_buy_btn).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        SourceDataReport.getInstance().sassEventReport("1");
        deptId = getIntent().getStringExtra("deptId");
        hid = getIntent().getStringExtra("hid");
        uid = getIntent().getStringExtra("uid");
        mac = getIntent().getStringExtra("mac");
        // -1 marks "not supplied". getProductData then replaces it with the first category's type.
        productType = getIntent().getIntExtra("productType", -1);
        ehid = getIntent().getStringExtra("ehid");
        deviceName = getIntent().getStringExtra("deviceName");
        basewsid = getIntent().getStringExtra("basewsid");
        wxPayUtils = new WXPayUtils(this);
        // WeChat Pay is the default payment method.
        payStyleCheckBoxes[0].setChecked(true);
        // The product request is asynchronous, so the renewal layout or license check below is set
        // up before any products arrive. This is why fillData skips the name label in renewal
        // mode.
        getProductData();
        // Renewal mode and the scan license check are exclusive: a non-empty ehid wins even when
        // isScan is true.
        if (!TextUtils.isEmpty(ehid)) {
            continueFeeView();
        } else if (getIntent().getBooleanExtra("isScan", false)) {
            getLicenseStat();
        }
    }

    private void continueFeeView() {
        // Renewal hides the tabs and the quantity row and shows a title built from the renewal
        // string plus the optional type name.
        enhanceTabLayout.setVisibility(View.GONE);
        TextView title = this.$(R.id.title_tv);
        title.setVisibility(View.VISIBLE);
        // A missing productTypeName extra becomes an empty suffix rather than "null".
        String productTypeName = getIntent().getStringExtra("productTypeName") == null ? "" : getIntent().getStringExtra("productTypeName");
        title.setText(getString(R.string.enterprise_continue_fee) + productTypeName);
        TextView productTv = this.$(R.id.enterprise_product_name_tv);
        productTv.setText(getString(R.string.enterprise_device_name));
        mNameTv.setText(deviceName);
        this.$(R.id.enterprise_number_ll).setVisibility(View.GONE);
        Button button = this.$(R.id.enterprise_member_buy_btn);
        button.setText(getString(R.string.enterprise_just_continue_fee));
    }

    private void getProductData() {
        EnterpriseApiServer.getProducts(new AbstractDataSource.HttpCallBack<ProductBean>() {
            @Override
            public void onSuccess(final ProductBean bean) {
                // A null body or empty data leaves the screen without tabs or price. onFail below
                // does nothing either.
                if (bean == null || bean.data == null) {
                    return;
                }
                // With more than two categories the tabs scroll instead of sharing the fixed
                // width.
                if (bean.data.size() > 2) {
                    enhanceTabLayout.getTabLayout().setTabMode(TabLayout.MODE_SCROLLABLE);
                }
                for (ProductBean.Data data : bean.data) {
                    enhanceTabLayout.addTab(data.name);
                }
                periods = bean.data.get(0).product;
                if (productType == -1) {
                    // 未传productType时取第一个分类的类型
                    productType = bean.data.get(0).type;
                }
                // Fills the first product of the first category directly. This matters because
                // selecting a tab that is already selected fires onTabReselected, not
                // onTabSelected, so the listener below would not fill it.
                fillData(bean.data.get(0).product.get(0));
                // The listener is attached only after the tabs are added, so adding tabs does not
                // run it. Only the select() call below or user taps do.
                enhanceTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        try {
                            ProductBean.Data tabData = bean.data.get(tab.getPosition());
                            // 切换tab时，重新赋值
                            productType = bean.data.get(tab.getPosition()).type;
                            periods = tabData.product;
                            // 重置周期选择
                            currentPeriod = 0;
                            fillData(periods.get(0));
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }


                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                // 选中与productType对应的tab
                int position = 0;
                try {
                    for (int i = 0; i < bean.data.size(); i++) {
                        if (productType == bean.data.get(i).type) {
                            position = i;
                            break;
                        }
                    }
                    // Switches to the tab for the requested type. A null tab or other exception is
                    // logged and the first tab stays selected.
                    enhanceTabLayout.getTabLayout().getTabAt(position).select();
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }


    private void selectionLast(EditText editText) {
        Spannable spannable = editText.getText();
        if (spannable != null) {
            Selection.setSelection(spannable, spannable.length());
        }
    }

    /**
     * Updates the period label, the product id and, outside renewal, the product name. The caller
     * passes periods.get(currentPeriod), so calculatePrice prices the same product.
     */
    private void fillData(ProductBean.Product product) {
        currentProductId = product.id;
        // Value and unit name are joined with no separator. The popup list builds its labels the
        // same way.
        String period = product.periodValue + product.periodTypeName;
        mPeriodTv.setText(period);
        if (TextUtils.isEmpty(ehid)) {
            // 非续费时显示商品名称
            mNameTv.setText(product.name);
        }
        calculatePrice();
    }

    @Override
    public void widgetClick(View v) {
        // For the buy button, checks run in order: quantity not empty, a payment method chosen,
        // WeChat available if chosen, agreement accepted, network up. The first failing check
        // shows a toast and stops.
        int id = v.getId();
        if (id == R.id.back_ib) {
            finish();
        } else if (id == R.id.enterprise_member_buy_agreement_tv) {
            Bundle bundle = new Bundle();
            bundle.putString("h5title", getResources().getString(R.string.member_server_agreement));
            bundle.putString("h5url", AppUrl.VIP_AGREEMENT_URL);

            // Opens the membership agreement in the H5 help page through the router, passing the
            // title and URL in the bundle.
            ARouterUtils.navigation("/app/HelpH5Activity", bundle);
        } else if (id == R.id.enterprise_period_tv) {
            // Hides the keyboard first so it does not cover the popup list.
            KeyboardUtil.hideKeyboard(mNumberEt);
            choosePeriodPopupWindow();
        } else if (id == R.id.enterprise_member_buy_btn) {
            if (mNumberEt.getText().toString().isEmpty()) {
                ToastUtils.toastMessage(this, getResources().getString(R.string.please_enter_buy_number), 4);
                return;
            }
            if (!payStyleCheckBoxes[0].isChecked() && !payStyleCheckBoxes[1].isChecked()) {
                ToastUtils.toastMessage(this, getResources().getString(R.string.please_choose_pay_style), 4);
                return;
            }
            if (payStyleCheckBoxes[0].isChecked()) {
                if (!wxPayUtils.isSupportWxPay()) {
                    ToastUtils.toastMessage(this, getResources().getString(R.string.un_support_wx_pay), 4);
                    return;
                }
            }
            // payType is only set once the payment checks have passed, just before goBuy reads it.
            if (payStyleCheckBoxes[0].isChecked()) {
                payType = 1;
            } else if (payStyleCheckBoxes[1].isChecked()) {
                payType = 2;
            }
            if (!mMemberAgreementCb.isChecked()) {
                ToastUtils.toastMessage(this, getResources().getString(R.string.please_read_agreement), 4);
                return;
            }
            if (!Utils.isNetworkAvailable(Utils.getContext())) {
                ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getString(R.string.net_work_is_unvailable), 4);
                return;
            }
            goBuy();
        }
    }

    private void goBuy() {
        // The waiting dialog is dismissed in both callbacks. A null response closes it without any
        // message.
        DialogUtils.showWaitingDialog(EnterPriseBuyActivity.this, R.string.please_await);
        // ehid is passed even when null or empty for a new purchase, and buyNumber is whatever the
        // quantity watcher last parsed.
        EnterpriseApiServer.buyProduct(deptId, ehid, hid, mac, uid, currentProductId, buyNumber, payType, basewsid, new AbstractDataSource.HttpCallBack<PayOrderBean>() {
            @Override
            public void onSuccess(PayOrderBean bean) {
                DialogUtils.dismissDialog();
                if (bean == null) {
                    return;
                }
                // A failed order shows the server's own message.
                if (!bean.success || bean.data == null) {
                    ToastUtils.toastMessage(EnterPriseBuyActivity.this, bean.msg, 7);
                    return;
                }
                PayOrderBean.PayData data = bean.data;
                if (payType == 1) {//微信支付

                    // Hands the signed WeChat order fields straight to the WeChat SDK wrapper. The
                    // outcome is expected back as a PayResultEvent.
                    wxPayUtils.toWXPay(data.timestamp, data.appid, data.sign, data.signType, data.partnerid, data.prepayid, data.noncestr);

                } else if (payType == 2) {//支付宝支付

                    // Alipay needs the orderInfo string. Without it a generic server-error toast
                    // is shown and nothing is paid.
                    if (!TextUtils.isEmpty(data.orderInfo)) {
                        AliPayUtils aliPayUtils = new AliPayUtils(EnterPriseBuyActivity.this);
                        aliPayUtils.toPay(data.orderInfo);
                    } else {
                        ToastUtils.toastMessage(EnterPriseBuyActivity.this, getResources().getString(R.string.server_exception), 4);
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                DialogUtils.dismissDialog();
            }
        });
    }

    /**
     * 支付成功后刷新access_token
     */
    @LeboSubscribe
    public void buySuccess(PayResultEvent event) {
        LePlayLog.i(TAG, "购买成功,支付方式=" + event.payType);
        // 刷新access_token
        EnterpriseApiServer.refreshAccessToken(new AbstractDataSource.HttpCallBack<EnterpriseAuthBean>() {
            @Override
            public void onSuccess(EnterpriseAuthBean bean) {
                // A successful response stores the new token type and token. An unsuccessful
                // response clears access_token, while a network failure in onFail leaves the
                // stored values as they were.
                if (bean != null && bean.success) {
                    LePlayLog.i(TAG, "get access token success");
                    SpUtils.putString("token_type", bean.data.token_type);
                    SpUtils.putString("access_token", bean.data.access_token);
                } else {
                    SpUtils.putString("access_token", "");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                LePlayLog.i(TAG, "get access token failure=" + errorMsg);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window. It dims to 0.4 while the period popup is
     * open and returns to 1 on dismiss.
     */
    private void backgroundAlpha(float value) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = value;
        getWindow().setAttributes(lp);
    }

    private void choosePeriodPopupWindow() {

        // The popup is anchored to the first child of the content root, which is the inflated
        // layout.
        View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.choose_list_pop, null);
        final PopupWindow popWindow = new PopupWindow(popView);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus, outside touch and a non-null background together let a tap outside the popup or
        // the back key dismiss it. Every dismissal path then runs the alpha reset below.
        popWindow.setFocusable(true);
        backgroundAlpha(0.4f);

        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setAnimationStyle(R.style.AnimBottom);
        List<Map<String, String>> list = new ArrayList<>();
        ListView listView = popView.findViewById(R.id.choose_list_view);
        // One row per period of the current tab, using the same label format as fillData.
        for (ProductBean.Product data : periods) {
            Map<String, String> map = new HashMap<>();
            map.put("period", data.periodValue + data.periodTypeName);
            list.add(map);
        }
        ListAdapter adapter = new SimpleAdapter(this, list, R.layout.item_text, new String[]{"period"}, new int[]{R.id.text}) {
            @SuppressWarnings("ResultOfMethodCallIgnored")
            @Override
            public View getView(final int position, View view, ViewGroup parent) {

                View swipeConvertView = super.getView(position, view, parent);
                TextView text = swipeConvertView.findViewById(R.id.text);
                // The row at currentPeriod is drawn blue and the rest black, so reopening the
                // popup shows the current choice.
                if (currentPeriod == position) {
                    text.setTextColor(getResources().getColor(R.color.blue_39));
                } else {
                    text.setTextColor(getResources().getColor(R.color.black_2));
                }
                return super.getView(position, swipeConvertView, parent);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // currentPeriod is set before calculatePrice, which uses it to pick the
                    // product and update currentProductId.
                    currentPeriod = position;
                    String period = periods.get(position).periodValue + periods.get(position).periodTypeName;


                    // Outside renewal, the name label follows the chosen product, since each
                    // period is its own product with its own name.
                    if (TextUtils.isEmpty(ehid)) {
                        mNameTv.setText(periods.get(position).name);
                    }
                    mPeriodTv.setText(period);
                    calculatePrice();
                    popWindow.dismiss();
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
        String chooseTitle = getString(R.string.enterprise_please_choose) + getString(R.string.enterprise_buy_period);
        TextView popTitle = popView.findViewById(R.id.pop_title_tv);
        popTitle.setText(chooseTitle);
        popView.findViewById(R.id.btn_right_top_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity however the popup closes: a tap outside, back, the
                // close button or an item pick.
                backgroundAlpha(1f);
            }
        });
        popWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void calculatePrice() {
        // Does nothing before products load, leaving the price view unchanged.
        if (periods.isEmpty()) {
            return;
        }
        ProductBean.Product product = periods.get(currentPeriod);
        currentProductId = product.id;
        // For example, 3 units at realPrice 19.9 give 59.699999…, which the format rounds to
        // "59.70", shown as "¥ 59.70".
        double price = buyNumber * product.realPrice;

        mPriceTv.setText(createSpannable("¥ " + decimal.format(price)));
    }

    /*
     * 将TextView中的前缀符号缩小显示
     * */
    private Spannable createSpannable(String string) {
        Spannable spannable = new SpannableString(string);
        CharacterStyle span = new RelativeSizeSpan(0.6f);
        // The span covers only index 0, the currency sign, which is drawn at 60% of the text size.
        // The amount keeps full size.
        spannable.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // wxPayUtils is null if initData never ran, so it is only released when it was created.
        if (wxPayUtils != null) {
            wxPayUtils.destroy();
        }
        //注销事件
        LeboEvent.getDefault().unRegister(this);
    }

    private void getLicenseStat() {
        // With no deptId from the intent, the first affiliated enterprise saved in preferences is
        // used. If none is saved, deptId stays empty.
        if (TextUtils.isEmpty(deptId) && getAffiliatedEnterprises().size() > 0) {
            deptId = getAffiliatedEnterprises().get(0).id;
        }
        EnterpriseApiServer.getDeptLicenseStat(deptId, new AbstractDataSource.HttpCallBack<DeptLicenseStatBean>() {
            @Override
            public void onSuccess(DeptLicenseStatBean bean) {
                if (bean == null || bean.data.size() <= 0) return;

                // Maps product type to unbound license count. A later entry for the same type
                // replaces an earlier one.
                SparseIntArray sparseIntArray = new SparseIntArray();
                for (DeptLicenseStatBean.LicenseStat stat : bean.data) {
                    sparseIntArray.append(stat.productType, stat.unbindCount);
                }
                // SparseIntArray returns 0 for a type that is absent, so no dialog appears in that
                // case.
                int count = sparseIntArray.get(productType);
                if (count > 0) {
                    // When unbound licenses exist for this type, the dialog offers to re-buy or to
                    // bind. The confirm button opens LicenseActivity for this department and type
                    // with isBind false, and cancel just stays on this screen.
                    DialogUtils.showConfirmDialog(EnterPriseBuyActivity.this, getString(R.string.enterprise_buy_enterprise_author),
                            getString(R.string.has_un_user_author), getString(R.string.enterprise_re_buy), getString(R.string.enterprise_bind_license), new DialogUtils.ButtonListener() {
                                @Override
                                public void onOk() {
                                    DialogUtils.dismissDialog();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("deptId", deptId);
                                    bundle.putInt("licenseType", productType);
                                    bundle.putBoolean("isBind", false);
                                    ActivityUtils.startActivity(EnterPriseBuyActivity.this, LicenseActivity.class, bundle, false);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * Parses the affiliated enterprise list saved as JSON in preferences. An empty or missing
     * value gives an empty list.
     */
    private List<EnterpriseInfo.Data.Dept> getAffiliatedEnterprises() {
        List<EnterpriseInfo.Data.Dept> list = new ArrayList<>();
        String enterprises = SpUtils.getString("affiliated_enterprise", "");
        LePlayLog.i(TAG, "affiliated enterprise=" + enterprises);
        if (!TextUtils.isEmpty(enterprises)) {
            Type listType = new TypeToken<List<EnterpriseInfo.Data.Dept>>() {
            }.getType();
            list = new Gson().fromJson(enterprises, listType);
        }
        return list;
    }
}
