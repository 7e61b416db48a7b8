/*
 * Runs the membership purchase screen: it shows the cached user profile, loads membership goods
 * from the network grouped by type, and builds one tab and one VipGoodsFragment for each type that
 * has goods to sell. Selecting a tab switches the pager and loads that type's banner image. The
 * buy button checks the selected goods, the payment method, WeChat support and the agreement
 * checkbox, then goBuy posts an order and passes the response to the WeChat or Alipay helper. The
 * static goodsId, the payType field and the two payment checkboxes are the state shared between
 * the click handlers and the order callback.
 */
package com.hpplay.happycast.activitys;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.beans.VipGoodsBean;
import com.hpplay.beans.VipResInfoBean;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.BaseEntity;
import com.hpplay.event.GetMemberInfoEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.happycast.R;
import com.hpplay.happycast.fragment.VipGoodsFragment;
import com.hpplay.happycast.fragment.adapter.TitleFragmentPagerAdapter;
import com.hpplay.happycast.model.AppConstants;
import com.hpplay.happycast.model.entity.PayOrderEntity;
import com.hpplay.happycast.model.entity.RescindContractEntity;
import com.hpplay.happycast.model.net.dataSouce.UserDataSource;
import com.hpplay.happycast.view.popWindows.ExchangeActiveCodePopupWindow;
import com.hpplay.happycast.view.widget.DialogUtils;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.VipResInfoDataSource;
import com.hpplay.pay.AliPayUtils;
import com.hpplay.pay.WXPayUtils;
import com.hpplay.view.popupwindow.ConfirmPopupWindow;
import com.hpplay.view.widget.EnhanceTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员购买首页
 */
public class MemberBuyActivity extends BaseActivity {

    private EnhanceTabLayout mTabLayout;
    private ViewPager mGoodsViewPager;
    private RelativeLayout mWxPayRl, mZfbPayRl;
    /**
     * Slot 0 is the WeChat checkbox and slot 1 the Alipay one. The row click handlers keep exactly
     * one checked, and goBuy maps slot 0 to payType 1 and slot 1 to payType 2.
     */
    private CheckBox[] payStyleCheckBoxes = new CheckBox[2];
    private ImageView mHeadIv, mVipInfoIv;
    private TextView mNickNameTv, mMobileNumberTv;
    private LinearLayout mMemberAgreementLl;
    private CheckBox mMemberAgreementCb;
    private Button mMemberBuyBtn;
    private TextView mMemberAgreementTv, mContinueFeeAgreementTv;
    private List<Fragment> fragments = new ArrayList<>();
    private WXPayUtils wxPayUtils;
    /**
     * 1 means WeChat and 2 means Alipay. goBuy sets it just before sending the order, and the
     * response callback reads it again to choose which payment helper to call.
     */
    private int payType = 1;
    /**
     * A value of -1 means no goods are selected, and widgetClick refuses to buy while it is -1.
     * Because the field is static, its value outlives this activity instance.
     */
    public static int goodsId = -1;//当前选中的商品ID
    /**
     * Written by setUpViewPager for the initially selected type and by onTabSelected when the user
     * switches tabs.
     */
    private String currentGoodTypeId;//当前tab 的类型ID
    /**
     * Stays null until the first goods load succeeds. Index i matches tab i and fragments.get(i),
     * because types without goods are dropped before the tabs are built.
     */
    private List<VipGoodsBean.Goods> vipGoods;
    private static final String TAG = "MemberBuyActivity";
    private boolean isAutoRenWal = false;//是否是连续包月

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_buy;
    }

    @Override
    protected void initView() {
        setUseDart(false);
        mTabLayout = (EnhanceTabLayout) $(R.id.member_buy_tab);
        mWxPayRl = (RelativeLayout) $(R.id.member_buy_wx_pay_rl);
        mZfbPayRl = (RelativeLayout) $(R.id.member_buy_zfb_pay_rl);
        mHeadIv = (ImageView) $(R.id.mine_member_head_iv);
        mVipInfoIv = (ImageView) $(R.id.vip_info_iv);
        mNickNameTv = (TextView) $(R.id.mine_member_nick_name_tv);
        mMobileNumberTv = (TextView) $(R.id.mine_member_mobile_number_tv);
        mMemberAgreementLl = (LinearLayout) $(R.id.member_buy_agreement_ll);
        mMemberAgreementCb = (CheckBox) $(R.id.member_buy_read_agreement_cb);
        mMemberBuyBtn = (Button) $(R.id.member_buy_btn);
        mMemberAgreementTv = (TextView) $(R.id.member_buy_agreement_tv);
        mContinueFeeAgreementTv = (TextView) $(R.id.member_continue_fee_agreement_tv);
        // Wraps each agreement title in Chinese book-title brackets so it reads as a document
        // link.
        mMemberAgreementTv.setText("《" + getResources().getString(R.string.member_server_agreement) + "》");
        mContinueFeeAgreementTv.setText("《" + getResources().getString(R.string.continue_fee_agreement) + "》");
        mGoodsViewPager = (ViewPager) $(R.id.member_buy_goods_view_pager);
        if (payStyleCheckBoxes != null) {
            payStyleCheckBoxes[0] = (CheckBox) $(R.id.member_buy_wx_pay_cb);
            payStyleCheckBoxes[1] = (CheckBox) $(R.id.member_buy_zfb_pay_cb);
        }
        // Makes swiping the pager move the tab indicator. The opposite direction, tab to pager, is
        // handled in onTabSelected in setListener.
        mGoodsViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout.getTabLayout()));
    }

    @Override
    protected void setListener() {
        // Registers the @LeboSubscribe method getOwnServer for payment events. onDestroy
        // unregisters it.
        LeboEvent.getDefault().register(this);
        $(R.id.back_ib).setOnClickListener(this);
        $(R.id.member_buy_active_code).setOnClickListener(this);
        mMemberBuyBtn.setOnClickListener(this);
        mMemberAgreementTv.setOnClickListener(this);
        mContinueFeeAgreementTv.setOnClickListener(this);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any exception from the index lookups or the cast is logged and swallowed, so a
                // bad tab index cannot crash the screen.
                try {
                    mGoodsViewPager.setCurrentItem(tab.getPosition());
                    VipGoodsFragment f = (VipGoodsFragment) fragments.get(mGoodsViewPager.getCurrentItem());
                    f.notifyDataSetChanged();
                    if (vipGoods != null) {
                        // The banner key is the fixed prefix plus the type id. For example, type
                        // id "3" gives "UIZYW_VIP_APP_SP_3". Only the type changes here; goodsId
                        // keeps its previous value.
                        loadVipInfo("UIZYW_VIP_APP_SP_" + vipGoods.get(mGoodsViewPager.getCurrentItem()).id);
                        currentGoodTypeId = vipGoods.get(mGoodsViewPager.getCurrentItem()).id;
                        LePlayLog.i(TAG, "current goods type=" + currentGoodTypeId);
                    }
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
        // Tapping a payment row checks its own box and unchecks the other, so at most one method
        // is selected when goBuy reads them.
        mWxPayRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payStyleCheckBoxes[0].setChecked(true);
                payStyleCheckBoxes[1].setChecked(false);
                SourceDataReport.getInstance().clickEventReport("710", "412");  //微信
            }
        });
        mZfbPayRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payStyleCheckBoxes[0].setChecked(false);
                payStyleCheckBoxes[1].setChecked(true);
                SourceDataReport.getInstance().clickEventReport("710", "415");  //支付宝
            }
        });
        // The whole agreement row toggles the checkbox, so the user does not have to hit the small
        // box itself.
        mMemberAgreementLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMemberAgreementCb.setChecked(!mMemberAgreementCb.isChecked());
            }
        });
    }

    @Override
    protected void initData() {
        SourceDataReport.getInstance().clickEventReport("4");  //进入会员购买页面
        wxPayUtils = new WXPayUtils(this);
        // WeChat is preselected, so the pay-style check in widgetClick passes without any user
        // action.
        payStyleCheckBoxes[0].setChecked(true);//默认微信支付
        showUserInfo();
        loadData();
    }

    private void showUserInfo() {
        Glide4Helper.getInstance().loadRoundImage(0, ContextCompat.getDrawable(this, R.mipmap.headsculpture), mHeadIv,
                SpUtils.getString("head_image", SpUtils.getString("head_image", "")));
        mNickNameTv.setText(SpUtils.getString("nick_name", ""));
        String phone = SpUtils.getString("mobile", "");
        // Matches 3 digits, 4 digits, then 4 digits. For example, "13812345678" becomes
        // "138****5678". A number without such an 11-digit run is shown unchanged. When no number
        // is stored, the TextView keeps its layout text.
        String regex = "(\\d{3})\\d{4}(\\d{4})";
        if (!TextUtils.isEmpty(phone)) {
            phone = phone.replaceAll(regex, "$1****$2");//保留前三后四，隐藏中间四位
            mMobileNumberTv.setText(phone);
        }
    }

    private void loadVipInfo(String typeid) {
        // On success only the first entry's imageUrl is shown, with rectangle_pic as the
        // placeholder. On failure the call only logs, so the previous banner stays visible.
        VipResInfoDataSource.getVipResInfo(new AbstractDataSource.HttpCallBack<VipResInfoBean>() {

            @Override
            public void onSuccess(VipResInfoBean bean) {
                LePlayLog.i(TAG, "loadVipInfo: Get vip info success");
                if (bean != null && bean.data != null && bean.data.size() > 0) {
                    Drawable drawable = Utils.getContext().getResources().getDrawable(R.mipmap.rectangle_pic);
                    Glide4Helper.getInstance().loadImage(
                            0,
                            drawable,
                            mVipInfoIv,
                            Uri.parse(bean.data.get(0).imageUrl));
                }
            }

            @Override
            public void onFail(String msg) {
                LePlayLog.i(TAG, "loadVipInfo: Get vip info fail");
            }
        }, typeid);
    }

    private void loadData() {
        // The constant 1 is passed through to the data source as given.
        VipResInfoDataSource.getVipGoods(1, new AbstractDataSource.HttpCallBack<VipGoodsBean>() {
            @Override
            public void onSuccess(VipGoodsBean vipGoodsBean) {
                // Tabs are built only when the status is 200. Any other status, or onFail, leaves
                // the pager empty and goodsId unchanged, and the buy button then asks the user to
                // choose goods.
                if (vipGoodsBean.status == 200) {
                    vipGoods = new ArrayList<>();//将所有的type 都加入tab页
                    // Tab order follows the iteration order of the map returned in the bean's data
                    // field. Every type from every group is flattened into one list.
                    Iterator<Map.Entry<String, List<VipGoodsBean.Goods>>> it = vipGoodsBean.data.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, List<VipGoodsBean.Goods>> entry = it.next();
                        LePlayLog.i(TAG, "商品组id====" + entry.getKey());
                        for (int j = 0; j < entry.getValue().size(); j++) {
                            LePlayLog.i(TAG, "商品名称====" + entry.getValue().get(j).typeName);
                            // Types whose paidgoodslist is empty are skipped, so they get no tab
                            // or fragment.
                            if (!entry.getValue().get(j).paidgoodslist.isEmpty()) {
                                vipGoods.add(entry.getValue().get(j));
                            }
                        }
                    }
                    setUpViewPager(vipGoods);
                    try {//初次进入 类型tab默认选中第一个
                        if (vipGoods != null && vipGoods.size() > 0) {
                            // Loads the banner for the first type directly, matching the tab that
                            // is shown by default after setup.
                            loadVipInfo("UIZYW_VIP_APP_SP_" + vipGoods.get(0).id);
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                LePlayLog.i(TAG, "Get Resource fail: " + msg);
            }
        });
    }

    /**
     * Fills three parallel sequences, tabTitles, tabTypeIds and fragments, where index i of each
     * describes vipGoodsList.get(i). The pager adapter and the tab lookups rely on this alignment.
     */
    private void setUpViewPager(List<VipGoodsBean.Goods> vipGoodsList) {
        try {
            String[] tabTitles = new String[vipGoodsList.size()];
            String[] tabTypeIds = new String[vipGoodsList.size()];
            // Replaces the list instead of appending to it, so that onTabSelected indexes into the
            // fragments built for these tabs.
            fragments = new ArrayList<>();
            for (int i = 0; i < vipGoodsList.size(); i++) {
                tabTitles[i] = vipGoodsList.get(i).typeName;
                tabTypeIds[i] = vipGoodsList.get(i).id;
                // Each fragment gets only its own type's paidgoodslist to display.
                fragments.add(VipGoodsFragment.newInstance(vipGoodsList.get(i).paidgoodslist));//将goods对象传递给fragment并展示列表
                mTabLayout.addTab(tabTitles[i]);//添加类型tab
            }
            TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(tabTitles));
            mGoodsViewPager.setAdapter(adapter);
            mTabLayout.setupWithViewPager(mGoodsViewPager);
            // The optional "type" intent extra preselects a tab. indexOf returns -1 for a null or
            // unknown id. For example, with ids ["a","b"] and an extra of "b", currentPos is 1.
            int currentPos = Arrays.asList(tabTypeIds).indexOf(getIntent().getStringExtra("type"));
            if (currentPos != -1) mGoodsViewPager.setCurrentItem(currentPos);
            // 未指定类型时默认第一个tab
            int selectedPos = currentPos != -1 ? currentPos : 0;
            // Preselects the first goods of the chosen tab. For example, with no extra,
            // selectedPos is 0 and goodsId becomes the id of the first item in the first tab. If
            // the list is empty, goodsId keeps its previous value. This reads the vipGoods field,
            // which loadData set to the same list that was passed in.
            if (vipGoods.size() > 0 && vipGoods.get(selectedPos).paidgoodslist.size() > 0) {
                goodsId = vipGoods.get(selectedPos).paidgoodslist.get(0).id;
                currentGoodTypeId = vipGoods.get(selectedPos).id;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void widgetClick(View view) {
        // Dispatches by view id for the back button, the activation-code entry, the buy button and
        // the two agreement links.
        switch (view.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.member_buy_active_code:
                exchangeActiveCode();
                break;
            case R.id.member_buy_btn:
                SourceDataReport.getInstance().clickEventReport("710", "411");  //立即开通会员
                // The checks run in a fixed order: goods, pay style, WeChat support, then
                // agreement. The first one that fails shows its toast and stops before any order
                // is created.
                if (goodsId == -1) {
                    ToastUtils.toastMessage(this, getResources().getString(R.string.please_choose_goods), 4);
                    return;
                }
                if (!payStyleCheckBoxes[0].isChecked() && !payStyleCheckBoxes[1].isChecked()) {
                    ToastUtils.toastMessage(this, getResources().getString(R.string.please_choose_pay_style), 4);
                    return;
                }
                // Only WeChat gets a support check; choosing Alipay goes straight on to the
                // agreement check.
                if (payStyleCheckBoxes[0].isChecked() && !wxPayUtils.isSupportWxPay()) {
                    ToastUtils.toastMessage(this, getResources().getString(R.string.un_support_wx_pay), 4);
                    return;
                }
                if (!mMemberAgreementCb.isChecked()) {
                    ToastUtils.toastMessage(this, getResources().getString(R.string.please_read_agreement), 4);
                    return;
                }
                goBuy();
                break;
            case R.id.member_buy_agreement_tv:
                // H5Activity receives the page title and URL through the "h5title" and "h5url"
                // bundle keys.
                Bundle bundle = new Bundle();
                bundle.putString("h5title", getResources().getString(R.string.member_server_agreement));
                bundle.putString("h5url", AppUrl.VIP_AGREEMENT_URL);
                ActivityUtils.startActivity(this, H5Activity.class, bundle, false);
                break;
            case R.id.member_continue_fee_agreement_tv:
                Bundle bundle1 = new Bundle();
                bundle1.putString("h5title", getResources().getString(R.string.continue_fee_agreement));
                bundle1.putString("h5url", AppUrl.CONTINUE_FEE_AGREEMENT_URL);
                ActivityUtils.startActivity(this, H5Activity.class, bundle1, false);
                break;
        }
    }

    /**
     * Builds a confirmation popup. The continue button does nothing and leaves the user on the
     * page; the cancel button reports the event and finishes the activity.
     */
    private void quitConfirm() {
        ConfirmPopupWindow confirmPopupwindow = new ConfirmPopupWindow(
                this, getResources().getString(R.string.tip),
                getResources().getString(R.string.confirm_cancel_buy),
                getResources().getString(R.string.continue_buy),
                getResources().getString(R.string.cancel_buy),
                new ConfirmPopupWindow.ButtonOnclickListener() {
                    @Override
                    public void onOk() {}

                    @Override
                    public void onCancel() {
                        SourceDataReport.getInstance().clickEventReport("710", "42");  //确认放弃支付
                        MemberBuyActivity.this.finish();
                    }
                });
        // Showing a popup on an activity that is finishing would attach a window to one being torn
        // down, so it is skipped in that case.
        if (!this.isFinishing())
            confirmPopupwindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void goBuy() {
        // The network check returns before the waiting dialog appears, so no dialog is left open
        // when the device is offline.
        if (!Utils.isNetworkAvailable(Utils.getContext())) {
            ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getString(R.string.net_work_is_unvailable), 4);
            return;
        }
        DialogUtils.showWaitingDialog(R.string.please_await);
        JSONObject param = new JSONObject();
        try {
            param.put("appid", ChannelUtil.APP_KEY);
            param.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
            param.put("deviceNum", Build.SERIAL);
            param.put("isH5", 0);
            // If neither box is checked, payType keeps its earlier value, but widgetClick has
            // already rejected that case before calling here.
            if (payStyleCheckBoxes[0].isChecked())
                payType = 1;
            else if (payStyleCheckBoxes[1].isChecked())
                payType = 2;
            param.put("payType", payType);
            param.put("pid", goodsId);
            param.put("tradeType", 6);
            param.put("entryPoint", AppConstants.ORDER_ENTRY_POINT);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        String params = param.toString();
        LePlayLog.i(TAG, "request url=" + AppUrl.MEMBER_BUY_PAY_ORDER + " param=" + params);
        // The stored token is appended directly to the order URL, and the JSON string is sent as
        // the request body.
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(AppUrl.MEMBER_BUY_PAY_ORDER + SpUtils.getString("token", ""), params);
        httpParameter.in.requestMethod = 1;
        AsyncManager.getInstance().exeHttpTask(httpParameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                try {
                    // The dialog is dismissed before any branch, so it closes on both error and
                    // success paths.
                    DialogUtils.dismissDialog();
                    LePlayLog.i(TAG, "onRequestResult result: " + parameter.out.result);
                    // A resultType of 1 is treated as a failed request and shows the generic
                    // server-exception toast.
                    if (1 == parameter.out.resultType) {
                        ToastUtils.toastMessage(MemberBuyActivity.this, getResources().getString(R.string.server_exception), 4);
                        return;
                    } else {
                        // Parses the response into a PayOrderEntity. If the result is null, no
                        // toast or payment follows.
                        PayOrderEntity payOrderEntity = Utils.parseResult(httpParameter, PayOrderEntity.class);
                        if (payOrderEntity != null) {
                            // An order counts as created only when the entity reports success and
                            // the inner code equals "00". Otherwise the server's message is shown.
                            if (payOrderEntity.isSuccess() && payOrderEntity.data.code.equals("00")) {
                                PayOrderEntity.PayData data = payOrderEntity.data.data;
                                // Uses the payType set in goBuy. WeChat takes the signed prepay
                                // fields, while Alipay takes only the orderInfo string.
                                if (payType == 1) {
                                    wxPayUtils.toWXPay(data.timestamp, data.appid, data.sign, data.signType, data.partnerid, data.prepayid, data.noncestr);
                                } else if (payType == 2) {
                                    // Alipay cannot start without orderInfo, so an empty value
                                    // falls back to the server-exception toast.
                                    if (!TextUtils.isEmpty(data.orderInfo)) {
                                        AliPayUtils aliPayUtils = new AliPayUtils(MemberBuyActivity.this);
                                        aliPayUtils.toPay(data.orderInfo);
                                    } else {
                                        ToastUtils.toastMessage(MemberBuyActivity.this, getResources().getString(R.string.server_exception), 4);
                                    }
                                }
                            } else {
                                ToastUtils.toastMessage(MemberBuyActivity.this, payOrderEntity.getMessage(), 7);
                            }
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    @LeboSubscribe
    public void getOwnServer(GetMemberInfoEvent event) {
        // Reports the payment launch and then the method used. A payType of 1 is reported as
        // WeChat, and any other value as Alipay.
        LePlayLog.i(TAG, "pay style=" + event.payType);
        SourceDataReport.getInstance().clickEventReport("41");  //拉起支付
        if (event.payType == 1) {
            SourceDataReport.getInstance().clickEventReport("411");  //微信
        } else {
            SourceDataReport.getInstance().clickEventReport("412");  //支付宝
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WeChat helper and unregisters from the event bus, so payment events are no
        // longer delivered to a destroyed activity.
        super.onDestroy();
        if (wxPayUtils != null) {
            wxPayUtils.destroy();
        }
        LeboEvent.getDefault().unRegister(this);
    }

    /**
     * 兑换激活码
     */
    private void exchangeActiveCode() {
        // The popup collects a code and hands it to onBack. The code and the stored token are
        // posted as a JSON body, and the server's message is toasted with style 6 on success or
        // style 7 on failure.
        ExchangeActiveCodePopupWindow exchangeActiveCodePopupWindow = new ExchangeActiveCodePopupWindow(MemberBuyActivity.this);
        exchangeActiveCodePopupWindow.setExchangeActiveCodeCallBack(new ExchangeActiveCodePopupWindow.ExchangeActiveCodeCallBack() {
            @Override
            public void onBack(String activeCode) {
                JSONObject param = new JSONObject();
                try {
                    param.put("code", activeCode);
                    param.put("token", SpUtils.getString("token", ""));
                } catch (JSONException e) {
                    LePlayLog.w(TAG, e);
                }
                String params = param.toString();
                LePlayLog.i(TAG, "request url=" + AppUrl.ACTIVE_CODE_EXCHANGE);
                AsyncHttpParameter httpParameter = new AsyncHttpParameter(AppUrl.ACTIVE_CODE_EXCHANGE, params);
                httpParameter.in.requestMethod = 1;
                AsyncManager.getInstance().exeHttpTask(httpParameter, new AsyncHttpRequestListener() {
                    @Override
                    public void onRequestResult(AsyncHttpParameter parameter) {
                        try {
                            LePlayLog.i(TAG, "onRequestResult result: " + parameter.out.result);
                            // A resultType of 1 is handled the same way as in goBuy: a generic
                            // server-exception toast and no parsing.
                            if (1 == parameter.out.resultType) {
                                ToastUtils.toastMessage(MemberBuyActivity.this, getResources().getString(R.string.server_exception), 4);
                                return;
                            } else {
                                BaseEntity baseEntity = Utils.parseResult(httpParameter, BaseEntity.class);
                                if (baseEntity != null) {
                                    if (baseEntity.isSuccess()) {
                                        ToastUtils.toastMessage(MemberBuyActivity.this, baseEntity.getMessage(), 6);
                                    } else {
                                        ToastUtils.toastMessage(MemberBuyActivity.this, baseEntity.getMessage(), 7);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                });
            }
        });
        // The same finishing guard as in quitConfirm keeps the popup off an activity that is
        // closing.
        if (!this.isFinishing())
            exchangeActiveCodePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 根据是否连续包月商品切换可用的支付方式
     */
    public void isContinueFeeGoods(String isContinueFeeGoods) {
        // Only the exact string "1" marks continuous-billing goods. Null, empty or any other value
        // takes the else branch, which shows the Alipay row again.
        LePlayLog.i(TAG, goodsId + "是否续费商品？=" + isContinueFeeGoods);
        if (!TextUtils.isEmpty(isContinueFeeGoods) && isContinueFeeGoods.equals("1")) {
            // Continuous-billing goods hide the Alipay row and then ask the server about the
            // contract for the current goodsId.
            mZfbPayRl.setVisibility(View.GONE);
            isAutoRenWal = true;
            UserDataSource.isContract(goodsId, new AbstractDataSource.HttpCallBack<RescindContractEntity>() {
                @Override
                public void onSuccess(RescindContractEntity rescindContractEntity) {
                    if (rescindContractEntity != null && rescindContractEntity.data != null) {
                        // A status of 1 sets the flag to false and any other status sets it to
                        // true. For example, status 0 gives true. On a null body or a failed call,
                        // the flag stays true from the assignment before the request.
                        isAutoRenWal = rescindContractEntity.data.status != 1;
                    } else {
                        LePlayLog.i(TAG, "查询是否可签约状态失败!");
                    }
                }

                @Override
                public void onFail(String msg) {
                    LePlayLog.i(TAG, "查询是否可签约接口异常！");
                }
            });
        } else {
            isAutoRenWal = false;
            mZfbPayRl.setVisibility(View.VISIBLE);
        }
    }
}
