/*
 * Shows a full-height bottom dialog for buying a time package and paying for it through WXPayUtils
 * or AliPayUtils. onCreate builds the view and wires its listeners before onCreateDialog attaches
 * it. It then registers on the event bus and starts two requests: one fills the horizontal goods
 * list and preselects the first item, and the other loads the banner image. Tapping an item stores
 * its id in goodsId and shows its price on the pay button. The pay button checks the user's
 * choices, and goBuy then posts an order and passes the returned payment data to the chosen
 * helper. A later GetMemberInfoEvent may resume mirroring and sends click reports; onDestroy
 * unregisters from the bus.
 */
package com.hpplay.happycast.fragment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.CastModel;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.common.utils.ScreenUtil;
import com.hpplay.event.GetMemberInfoEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.event.MirrorEvent;
import com.hpplay.happycast.AppApplication;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.H5Activity;
import com.hpplay.happycast.adapter.TimePackageGoodsAdapter;
import com.hpplay.happycast.model.AppConstants;
import com.hpplay.happycast.model.entity.PayOrderEntity;
import com.hpplay.happycast.view.widget.DialogUtils;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.VipResInfoDataSource;
import com.hpplay.pay.AliPayUtils;
import com.hpplay.pay.WXPayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TimePackageBuyFragment extends DialogFragment {
    private final static String TAG = "TimePackageBuyFragment";
    private View fragmentView;
    /**
     * Index 0 holds the WX pay check box and index 1 the Ali pay one. The two row handlers keep
     * only one of them checked, and goBuy reads them to decide payType.
     */
    private CheckBox[] payStyleCheckBoxes = new CheckBox[2];
    /**
     * A value of 1 means WX pay and 2 means Ali pay. goBuy sets it just before sending an order,
     * and the response callback reads it again, so it holds the method of the latest order sent.
     */
    private int payType = 1;
    private TimePackageGoodsAdapter timePackageGoodsAdapter;
    private List<VipGoodsBean.PaidGoods> timePackageGoods;
    private WXPayUtils wxPayUtils;
    /**
     * A value of -1 means no goods are chosen, and the pay button refuses to continue. loadData
     * sets it to the first paid goods, and each item tap overwrites it.
     */
    public int goodsId = -1;
    private Button mButton;
    private CheckBox mMemberAgreementCb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SourceDataReport.getInstance().clickEventReport("5");
        // The view is inflated here with no parent because onCreateDialog sets it as the dialog
        // content. initView must run before loadData, since the load callback writes to mButton
        // and to the adapter.
        fragmentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_time_package_buy, null);
        initView(fragmentView);
        // This pairs with unRegister in onDestroy. Without it, getOwnServer never receives
        // GetMemberInfoEvent.
        LeboEvent.getDefault().register(this);
        loadData();
        loadTimeGoodsInfo();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is created on the activity reported by the app's lifecycle tracker, not on
        // getActivity().
        Dialog dialog = new Dialog(AppApplication.getInstance().getActivityLifecycle().getCurrentActivity(), R.style.Dialog);
        dialog.setContentView(fragmentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AnimBottom);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The window spans the full screen width and height and is anchored to the bottom. It
            // uses the slide animation and the rounded-top background.
            layoutParams.height = ScreenUtil.getScreenHeight(getActivity());
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_dialog_top_round));
            // Dialog.create() exists only from API 21 onward, so older devices skip it and let
            // show() build the dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialog.create();
            }
        }
        return dialog;
    }

    private void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.fragment_time_package_buy_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        // timePackageGoods is still null at this point. loadData later passes the real list to the
        // adapter through setData.
        timePackageGoodsAdapter = new TimePackageGoodsAdapter(getActivity(), timePackageGoods);
        timePackageGoodsAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                // This marks the tapped card as current and redraws every item so only that card
                // shows as selected.
                timePackageGoodsAdapter.currentPosition = position;
                timePackageGoodsAdapter.notifyDataSetChanged();
                String price = timePackageGoods.get(position).price;
                goodsId = timePackageGoods.get(position).id;
                // The button shows the discount when it is non-empty, otherwise the full price.
                // For example, price "30" with discount "25" gives just_pay + "25" + unit_yuan.
                String discount = !TextUtils.isEmpty(timePackageGoods.get(position).discount) ?
                        timePackageGoods.get(position).discount : price;
                String justPay = Utils.getContext().getString(R.string.just_pay) + discount +
                        Utils.getContext().getResources().getString(R.string.unit_yuan);
                mButton.setText(justPay);

            }
        });
        recyclerView.setAdapter(timePackageGoodsAdapter);
        View rightTopDismissBtn = view.findViewById(R.id.btn_right_top_dismiss);
        rightTopDismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The array is created where the field is declared, so this branch always runs. WX pay
        // starts out checked, which matches payType's default of 1.
        if (payStyleCheckBoxes != null) {
            payStyleCheckBoxes[0] = view.findViewById(R.id.member_buy_wx_pay_cb);
            payStyleCheckBoxes[1] = view.findViewById(R.id.member_buy_zfb_pay_cb);
            payStyleCheckBoxes[0].setChecked(true);
        }
        TextView mMemberAgreementTv = view.findViewById(R.id.member_buy_agreement_tv);
        mMemberAgreementTv.setText("《" + Utils.getContext().getResources().getString(R.string.member_server_agreement) + "》");
        mMemberAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("h5title", Utils.getContext().getResources().getString(R.string.member_server_agreement));
                mBundle.putString("h5url", AppUrl.VIP_AGREEMENT_URL);
                ActivityUtils.startActivity(getActivity(), H5Activity.class, mBundle, false);

            }
        });
        TextView mContinueFeeAgreementTv = view.findViewById(R.id.member_continue_fee_agreement_tv);
        mContinueFeeAgreementTv.setText("《" + Utils.getContext().getResources().getString(R.string.continue_fee_agreement) + "》");
        mContinueFeeAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("h5title", Utils.getContext().getResources().getString(R.string.continue_fee_agreement));
                mBundle.putString("h5url", AppUrl.CONTINUE_FEE_AGREEMENT_URL);
                ActivityUtils.startActivity(getActivity(), H5Activity.class, mBundle, false);
            }
        });
        wxPayUtils = new WXPayUtils(getActivity());
        mButton = view.findViewById(R.id.member_buy_btn);
        mMemberAgreementCb = view.findViewById(R.id.member_buy_read_agreement_cb);
        LinearLayout mMemberBuyAgreementLl = view.findViewById(R.id.member_buy_agreement_ll);
        RelativeLayout mWxPayRl = view.findViewById(R.id.member_buy_wx_pay_rl);
        RelativeLayout mZfbPayRl = view.findViewById(R.id.member_buy_zfb_pay_rl);
        // Each pay row checks its own box, clears the other box, and then sends its click report.
        mWxPayRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payStyleCheckBoxes[0].setChecked(true);
                payStyleCheckBoxes[1].setChecked(false);
                SourceDataReport.getInstance().clickEventReport("710", "412");
            }
        });
        mZfbPayRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payStyleCheckBoxes[0].setChecked(false);
                payStyleCheckBoxes[1].setChecked(true);
                SourceDataReport.getInstance().clickEventReport("710", "415");
            }
        });
        // Tapping anywhere in the agreement row toggles the agreement check box.
        mMemberBuyAgreementLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMemberAgreementCb.setChecked(!mMemberAgreementCb.isChecked());
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure with a toast. A goods item
                // must be chosen and a pay method checked. If WX is chosen, WX pay must be
                // supported. Last, the agreement must be ticked.
                if (goodsId == -1) {
                    ToastUtils.toastMessage(getActivity(), Utils.getContext().getResources().getString(R.string.please_choose_goods), 4);
                    return;
                }
                if (!payStyleCheckBoxes[0].isChecked() && !payStyleCheckBoxes[1].isChecked()) {
                    ToastUtils.toastMessage(getActivity(), Utils.getContext().getResources().getString(R.string.please_choose_pay_style), 4);
                    return;
                }
                if (payStyleCheckBoxes[0].isChecked() && !wxPayUtils.isSupportWxPay()) {
                    ToastUtils.toastMessage(getActivity(), Utils.getContext().getResources().getString(R.string.un_support_wx_pay), 4);
                    return;
                }
                if (!mMemberAgreementCb.isChecked()) {
                    ToastUtils.toastMessage(getActivity(), Utils.getContext().getResources().getString(R.string.please_read_agreement), 4);
                    return;
                }
                goBuy();
            }
        });
    }

    private void goBuy() {
        // With no network, only a toast is shown. No waiting dialog opens and no request is sent.
        if (!Utils.isNetworkAvailable(Utils.getContext())) {
            ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getString(R.string.net_work_is_unvailable), 4);
            return;
        }
        // The waiting dialog stays open until the response callback dismisses it.
        DialogUtils.showWaitingDialog(R.string.please_await);
        JSONObject body = new JSONObject();
        try {
            body.put("appid", ChannelUtil.APP_KEY);
            body.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
            body.put("deviceNum", Build.SERIAL);
            body.put("isH5", 0);
            // If neither box is checked, payType keeps its previous value, but the button handler
            // already rejects that case.
            if (payStyleCheckBoxes[0].isChecked()) {
                payType = 1;
            } else if (payStyleCheckBoxes[1].isChecked()) {
                payType = 2;
            }
            body.put("payType", payType);
            body.put("pid", goodsId);
            body.put("tradeType", 6);
            body.put("entryPoint", AppConstants.ORDER_ENTRY_POINT);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

        String param = body.toString();
        LePlayLog.i(TAG, "request url=" + AppUrl.MEMBER_BUY_PAY_ORDER + " param=" + param);
        // The token saved under "token" is appended to the order URL. If no token is saved, the
        // bare URL is used.
        AsyncHttpParameter asyncHttpParameter = new AsyncHttpParameter(AppUrl.MEMBER_BUY_PAY_ORDER + SpUtils.getString("token", ""), param);
        asyncHttpParameter.in.requestMethod = 1;
        AsyncManager.getInstance().exeHttpTaskMainCallback(TAG, asyncHttpParameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter paramAnonymous) {
                try {
                    DialogUtils.dismissDialog();
                    LePlayLog.i(TAG, "onRequestResult result: " + paramAnonymous.out.result);
                    // A resultType of 1 is treated as a failed request and shown as a server
                    // error, with no parsing.
                    if (1 == paramAnonymous.out.resultType) {
                        ToastUtils.toastMessage(getActivity(), Utils.getContext().getResources().getString(R.string.server_exception), 4);
                        return;
                    }
                    // This parses the captured asyncHttpParameter, not paramAnonymous. A null
                    // result returns silently, without a toast.
                    PayOrderEntity payInfo = Utils.parseResult(asyncHttpParameter, PayOrderEntity.class);
                    if (payInfo == null) {
                        return;
                    }
                    if (!payInfo.isSuccess()) {
                        ToastUtils.toastMessage(getActivity(), payInfo.getMessage(), 7);
                        return;
                    }
                    // Payment starts only when the inner code is "00"; any other code shows the
                    // server message. A null data or code throws, and the catch below only logs
                    // it.
                    if (payInfo.data.code.equals("00")) {
                        PayOrderEntity.PayData payData = payInfo.data.data;
                        // This reads the field, so it uses the method chosen when the order was
                        // sent.
                        if (payType == 1) {
                            wxPayUtils.toWXPay(payData.timestamp, payData.appid, payData.sign, payData.signType,
                                    payData.partnerid, payData.prepayid, payData.noncestr);
                        } else if (payType == 2) {
                            // Ali pay needs a non-empty orderInfo. An empty one is shown as a
                            // server error.
                            if (!TextUtils.isEmpty(payData.orderInfo)) {
                                AliPayUtils mAlipayUtils = new AliPayUtils(getActivity());
                                mAlipayUtils.toPay(payData.orderInfo);
                            } else {
                                ToastUtils.toastMessage(getActivity(),
                                        Utils.getContext().getResources().getString(R.string.server_exception), 4);
                            }
                        }
                    } else {
                        ToastUtils.toastMessage(getActivity(), payInfo.getMessage(), 7);
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    private void loadData() {
        VipResInfoDataSource.getVipGoods(2, new AbstractDataSource.HttpCallBack<VipGoodsBean>() {
            @Override
            public void onSuccess(final VipGoodsBean vipGoodsBean) {
                try {
                    // Any status other than 200 leaves the list unset and the button text
                    // unchanged.
                    if (vipGoodsBean.status != 200) {
                        return;
                    }
                    // Groups are read in the map's iteration order, and any group whose
                    // paidgoodslist is empty is dropped. The remaining groups are flattened in
                    // that order. For example, A with 2 items, B empty and C with 1 gives a list
                    // of 3 with A's items first.
                    timePackageGoods = new ArrayList<>();
                    List<VipGoodsBean.Goods> goodsArrays = new ArrayList<>();
                    Iterator<Map.Entry<String, List<VipGoodsBean.Goods>>> iterator = vipGoodsBean.data.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, List<VipGoodsBean.Goods>> entry = iterator.next();
                        LePlayLog.i(TAG, "商品组id====" + entry.getKey());
                        for (int i = 0; i < entry.getValue().size(); i++) {
                            LePlayLog.i(TAG, "商品名称====" + entry.getValue().get(i).typeName);
                            if (!entry.getValue().get(i).paidgoodslist.isEmpty()) {
                                goodsArrays.add(entry.getValue().get(i));
                            }
                        }
                    }
                    // The first paid goods of the first non-empty group becomes the preselected
                    // goodsId. This is the same item that fills the button text below.
                    if (goodsArrays.size() > 0 && goodsArrays.get(0).paidgoodslist.size() > 0) {
                        VipGoodsBean.Goods goods = goodsArrays.get(0);
                        goodsId = goods.paidgoodslist.get(0).id;
                    }
                    for (int i = 0; i < goodsArrays.size(); i++) {
                        timePackageGoods.addAll(goodsArrays.get(i).paidgoodslist);
                    }
                    timePackageGoodsAdapter.setData(timePackageGoods);
                    timePackageGoodsAdapter.notifyDataSetChanged();
                    // If no goods remain, get(0) throws and the catch logs it, so the button keeps
                    // its old text.
                    String price = timePackageGoods.get(0).price;
                    String discount = !TextUtils.isEmpty(timePackageGoods.get(0).discount) ?
                            timePackageGoods.get(0).discount : price;
                    String justPay = Utils.getContext().getString(R.string.just_pay) + discount +
                            Utils.getContext().getResources().getString(R.string.unit_yuan);
                    mButton.setText(justPay);
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }

            @Override
            public void onFail(String failCode) {
                LePlayLog.i(TAG, "Get Resource fail: " + failCode);
            }
        });
    }

    @LeboSubscribe
    public void getOwnServer(GetMemberInfoEvent event) {
        LePlayLog.i(TAG, "pay style=" + event.payType);
        // This posts MirrorEvent(12) only while CastModel.mirrorState is 11. The log line marks
        // this as resuming mirroring after a purchase.
        if (CastModel.mirrorState == 11) {
            LePlayLog.i(TAG, "=====时长购买成功，恢复镜像========");
            LeboEvent.getDefault().post(new MirrorEvent(12));
        }
        // Report "51" is always sent. It is followed by "511" when payType is 1, and "512" for any
        // other value.
        SourceDataReport.getInstance().clickEventReport("51");
        if (event.payType == 1) {
            SourceDataReport.getInstance().clickEventReport("511");
        } else {
            SourceDataReport.getInstance().clickEventReport("512");
        }
    }


    private void loadTimeGoodsInfo() {
        VipResInfoDataSource.getVipResInfo(new AbstractDataSource.HttpCallBack<VipResInfoBean>() {
            @Override
            public void onSuccess(VipResInfoBean vipResInfoBean) {
                LePlayLog.i(TAG, "loadVipInfo: Get vip info success");
                // Only the first entry's imageUrl is loaded, with rectangle_pic shown while it
                // loads. A null bean, null data or empty list leaves the image unchanged.
                if (vipResInfoBean != null && vipResInfoBean.data != null && vipResInfoBean.data.size() > 0) {
                    Drawable loadingDrawable = Utils.getContext().getResources().getDrawable(R.mipmap.rectangle_pic);
                    if (fragmentView != null) {
                        ImageView timePackageInfoIv = fragmentView.findViewById(R.id.time_package_info_iv);
                        Glide4Helper.getInstance().loadImage(0, loadingDrawable, timePackageInfoIv, Uri.parse(vipResInfoBean.data.get(0).imageUrl));
                    }
                }
            }

            @Override
            public void onFail(String failCode) {
                LePlayLog.i(TAG, "loadVipInfo: Get vip info fail");
            }
        }, "APP_YJXSCB_WXTS");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery that began in onCreate.
        LeboEvent.getDefault().unRegister(this);
    }
}
