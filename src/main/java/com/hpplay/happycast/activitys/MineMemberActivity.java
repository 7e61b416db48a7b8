/*
 * Builds a membership page that shows the signed-in user's stored profile, the remaining
 * cloud-mirror minutes and a card for each membership product, split into owned and not-owned
 * groups. Each onStart fires two independent requests: showTotalTime fills totalTime and
 * mMirrorTimeData, and getMemberInfo rebuilds the cards, records owned ids in hasMemberIds and
 * then calls getTimeGoods, which sets hasCloudMirrorAuth. The detail click reads those three
 * shared fields when opening CloudMirrorTimeActivity. Cancelling auto-renewal runs from the
 * renewal link through continueFeeManagerPopupWindow, confirmCancel and cancelAutoContinueFee, and
 * a successful cancel calls getMemberInfo again to reload the cards.
 */
package com.hpplay.happycast.activitys;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.hpplay.AppSession;
import com.hpplay.SourceDataReport;
import com.hpplay.beans.VipGoodsBean;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.MirrorTimeEntity;
import com.hpplay.happycast.R;
import com.hpplay.waterrabbit.bean.OwnServerEntity;
import com.hpplay.happycast.model.AppConstants;
import com.hpplay.happycast.model.entity.RescindContractEntity;
import com.hpplay.happycast.model.net.dataSouce.UserDataSource;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.CloudMirrorDataSource;
import com.hpplay.net.datasource.VipResInfoDataSource;
import com.hpplay.view.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fields below are written by asynchronous replies and read by click handlers, so a click can see
 * values from an earlier reply or the initial defaults.
 */
public class MineMemberActivity extends BaseActivity{
    private final static String TAG = "MineMemberActivity";
    private ImageView mHeadIv;
    private TextView mNickNameTv;
    private TextView mTotalTimeTv;
    private TextView mMobileNumberTv;
    private LinearLayout mHasMemberLl;
    private FlexboxLayout mMemberBoxLayout;
    private LinearLayout mNotMemberLl;
    private LinearLayout mTotalTimeLl;

    /**
     * Total remaining minutes from the last time reply; it stays 0 until that reply arrives and is
     * sent to the detail screen as is.
     */
    private int totalTime;
    /**
     * Set only by a successful getTimeGoods reply and never reset elsewhere, so it keeps its last
     * value when a later lookup fails or is skipped.
     */
    private boolean hasCloudMirrorAuth = false;
    /**
     * Null until the first time reply arrives; it is put into the bundle even when null.
     */
    private ArrayList<MirrorTimeEntity.ServerTime> mMirrorTimeData;
    private FlexboxLayout notBuyMemberBoxLayout;

    /**
     * Ids of products whose status is 1; cleared and refilled on each non-empty member reply, then
     * read by getTimeGoods for the intersection.
     */
    private ArrayList<String> hasMemberIds = new ArrayList<>();

    @Override
    protected void initView() {
        setUseDart(false);
        mHeadIv = $(R.id.mine_member_head_iv);
        mNickNameTv = $(R.id.mine_member_nick_name_tv);
        mTotalTimeTv = $(R.id.mine_member_total_time_tv);
        mMobileNumberTv = $(R.id.mine_member_mobile_number_tv);
        mHasMemberLl = $(R.id.has_member_ll);
        mMemberBoxLayout = $(R.id.member_box_layout);
        mNotMemberLl = $(R.id.not_buy_member_ll);
        mTotalTimeLl = $(R.id.mine_member_remainder_time_ll);
        notBuyMemberBoxLayout = $(R.id.not_buy_member_box_layout);

    }

    @Override
    protected void setListener() {
        $(R.id.back_ib).setOnClickListener(this);
        $(R.id.mine_member_detail_tv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        SourceDataReport.getInstance().clickEventReport("710", "40");
        showUserInfo();
    }

    /**
     * Both requests run on every onStart, so coming back from the purchase or detail screens
     * reloads the minutes and the cards, while showUserInfo runs once from initData.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getMemberInfo();
        showTotalTime();
    }

    /**
     * 显示用户信息
     **/
    private void showUserInfo() {
        // The image source falls back from member_level_icon to head_image to an empty string, and
        // the headsculpture drawable is passed as the placeholder.
        Glide4Helper.getInstance().loadRoundImage(0, ContextCompat.getDrawable(this, R.mipmap.headsculpture), mHeadIv, SpUtils.getString("member_level_icon", SpUtils.getString("head_image", "")));
        mNickNameTv.setText(SpUtils.getString("nick_name", ""));
        String mobile = SpUtils.getString("mobile", "");
        if(!TextUtils.isEmpty(mobile)){
            // Masks the middle four of any eleven-digit run, e.g. 13812345678 becomes 138****5678;
            // a number with no eleven-digit run is shown unchanged, and an empty one leaves the
            // layout's text.
            String mobile2 = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            mMobileNumberTv.setText(mobile2);
        }
    }

    private void showTotalTime(){
        CloudMirrorDataSource.getMirrorTime(new AbstractDataSource.HttpCallBack<MirrorTimeEntity>() {
            @Override
            public void onSuccess(MirrorTimeEntity result) {
                if(result != null && result.data != null){
                    mMirrorTimeData = result.data.list;
                    totalTime = result.data.total;
                    // Splits the minute total for display, e.g. 135 gives hour 2 and minutes 15.
                    int hour = (int) Math.floor(result.data.total / 60f);
                    int minutes = result.data.total % 60;
                    // The big tags enlarge just the two numbers once Html.fromHtml renders the
                    // string.
                    String time = MineMemberActivity.this.getString(R.string.cloud_mirror_remainder_time) + ":" + "<big>" + hour + "</big>" + "时" + "<big>" + minutes + "</big>分";
                    mTotalTimeTv.setText(Html.fromHtml(time));
                    // The row is only ever made visible here, never hidden, so a later reply of 0
                    // does not remove it.
                    if(totalTime > 0){
                        mTotalTimeLl.setVisibility(View.VISIBLE);
                    }
                }else{
                    // A null result or a result without data is treated like a failed request.
                    ToastUtils.toastMessage(MineMemberActivity.this, getString(R.string.server_busy), 4);
                }
            }

            @Override
            public void onFail(String failMessage) {
                ToastUtils.toastMessage(MineMemberActivity.this, getString(R.string.server_busy), 4);
            }
        });

    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.mine_member_detail_tv:
                // 没有云镜像权益时先弹窗提示，确认后再进入
                if(!hasCloudMirrorAuth){
                    // OK only opens the detail screen with the same three values as the branch
                    // below; onCancel leaves the user on this page.
                    DialogUtils.showAlertDialog(this, getString(R.string.warm_prompt), getString(R.string.have_not_cloud_mirror_auth), getString(R.string.i_know), new DialogUtils.ButtonListener() {
                        @Override
                        public void onOk() {
                            Bundle bundle = new Bundle();
                            bundle.putInt("totalTime", totalTime);
                            bundle.putBoolean("hasCloudMirrorAuth", hasCloudMirrorAuth);
                            bundle.putParcelableArrayList("dataList", mMirrorTimeData);
                            ActivityUtils.startActivity(MineMemberActivity.this, CloudMirrorTimeActivity.class, bundle, false);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }else{
                    // Values are read at click time, so if getTimeGoods has not answered yet
                    // hasCloudMirrorAuth is still false and the dialog branch runs.
                    Bundle bundle = new Bundle();
                    bundle.putInt("totalTime", totalTime);
                    bundle.putBoolean("hasCloudMirrorAuth", hasCloudMirrorAuth);
                    bundle.putParcelableArrayList("dataList", mMirrorTimeData);
                    ActivityUtils.startActivity(MineMemberActivity.this, CloudMirrorTimeActivity.class, bundle, false);
                }

                break;
        }
    }

    /**
     * 获取我的会员信息
     **/
    private void getMemberInfo() {
        // Without a network the method returns silently, so no toast appears and the cards from
        // the previous load stay on screen.
        if (!Utils.isNetworkAvailable(Utils.getContext())) {
            return;
        }
        // The token is appended straight to the address; the log line below records only the base
        // address, without the token.
        String url = AppUrl.MEMBER_OWN_SERVER + SpUtils.getString("token", "");
        LePlayLog.i(TAG, "request url=" + AppUrl.MEMBER_OWN_SERVER);
        final AsyncHttpParameter in = new AsyncHttpParameter(url, null);
        in.in.requestMethod = 0;
        AsyncManager.getInstance().exeHttpTaskMainCallback(TAG, in, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter out) {
                try {
                    LePlayLog.i(TAG, "onRequestResult result: "+ out.out.result);
                    // A resultType of 1 goes to the server-exception toast; any other value is
                    // parsed as an answer.
                    if (1 != out.out.resultType) {
                        OwnServerEntity model = Utils.parseResult(in, OwnServerEntity.class);
                        // An empty list skips both the rebuild and getTimeGoods, leaving the old
                        // cards and hasCloudMirrorAuth as they were; a null data list throws and
                        // ends in the catch below.
                        if (model != null && model.data.size() > 0) {
                            //每次需要清除保存的会员id
                            hasMemberIds.clear();
                            // Both containers are emptied before rebuilding, otherwise each
                            // onStart or post-cancel reload would append a second copy of every
                            // card.
                            mMemberBoxLayout.removeAllViews();
                            notBuyMemberBoxLayout.removeAllViews();
                            LePlayLog.w(TAG, "remove all view================");
                            for (final OwnServerEntity.Data datum : model.data) {
                                // 分类类型为2的服务不展示
                                if(datum.serverCategoryType == 2){
                                    continue;
                                }

                                // Each card is inflated without a parent and is later added to
                                // exactly one of the two containers depending on status.
                                View view = LayoutInflater.from(Utils.getContext()).inflate(R.layout.member_card, null);
                                ImageView memberCardIconIv = view.findViewById(R.id.member_card_icon_iv);
                                // The default icon is used only as the placeholder while the
                                // remote icon loads; with an empty iconUrl the card keeps whatever
                                // icon its layout defines.
                                Drawable drawable = Utils.getContext().getResources().getDrawable(R.drawable.icon_lebo_vip_default);
                                if (!TextUtils.isEmpty(datum.iconUrl)) {
                                    Glide4Helper.getInstance().loadImage(0, drawable, memberCardIconIv, Uri.parse(datum.iconUrl));
                                }
                                TextView memberCardNameTv = view.findViewById(R.id.member_card_name_tv);
                                memberCardNameTv.setText(datum.typeName);
                                if (!TextUtils.isEmpty(datum.describe)) {
                                    TextView memberCardDescTv = view.findViewById(R.id.member_card_desc_tv);
                                    memberCardDescTv.setVisibility(View.VISIBLE);
                                    memberCardDescTv.setText(datum.describe);
                                }
                                Button memberCardBuyBtn = view.findViewById(R.id.member_card_buy_btn);
                                // The listener captures this loop's datum, so each button acts on
                                // its own product id and status.
                                memberCardBuyBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Status 0 reports one click code and sets entry point
                                        // APP_ZDGM, status 1 reports another and sets APP_ZDXF,
                                        // and any other status sets APP_ZDXF without reporting;
                                        // the static entry point is set before the purchase screen
                                        // starts.
                                        if (datum.status == 0) {
                                            // 非会员
                                            SourceDataReport.getInstance().clickEventReport("21011", "13", "01");
                                            AppConstants.ORDER_ENTRY_POINT = "APP_ZDGM";
                                        } else if (datum.status == 1) {
                                            // 续费
                                            SourceDataReport.getInstance().clickEventReport("21011", "13", "02");
                                            AppConstants.ORDER_ENTRY_POINT = "APP_ZDXF";
                                        } else {
                                            AppConstants.ORDER_ENTRY_POINT = "APP_ZDXF";
                                        }

                                        Bundle bundle = new Bundle();
                                        bundle.putString("type", datum.id);
                                        // The token fills both the token and session parameters,
                                        // and the product id goes into productType, e.g.
                                        // base?appid=K&token=T&uid=U&session=T&hid=H&productType=ID&isNative=1&lebotype=lborderpay.
                                        String h5Url = AppUrl.H5_MEMBER_BUY + "?appid=" + ChannelUtil.APP_KEY + "&token=" + SpUtils.getString("token", "") + "&uid=" + AppSession.getInstance().uid + "&session=" + SpUtils.getString("token", "")
                                                + "&hid=" + AppSession.getInstance().hid + "&productType=" + datum.id + "&isNative=1&lebotype=lborderpay";
                                        LePlayLog.i(TAG, "member center url=" + AppUrl.H5_MEMBER_BUY);
                                        bundle.putString("h5url", h5Url);
                                        bundle.putString("h5title", getResources().getString(R.string.member_center));
                                        ActivityUtils.startActivity(MineMemberActivity.this, MemberActivity.class, bundle, false);
                                    }
                                });

                                // 已开通会员进行展示
                                if (datum.status == 1) {
                                    // Recorded here so getTimeGoods, called after this loop, can
                                    // intersect these ids with the goods' prerequisite ids.
                                    hasMemberIds.add(datum.id);

                                    // This section is only ever made visible; if a later reload
                                    // has no owned product it stays visible but empty.
                                    mHasMemberLl.setVisibility(View.VISIBLE);
                                    LePlayLog.i(TAG, "has member===" + datum.typeName);
                                    memberCardBuyBtn.setText(Utils.getContext().getString(R.string.continue_fee));
                                    LinearLayout expireTimeLinearLayout = view.findViewById(R.id.member_card_expire_time_ll);
                                    expireTimeLinearLayout.setVisibility(View.VISIBLE);

                                    TextView memberCardExpireTimeTv = view.findViewById(R.id.member_card_expire_time_tv);
                                    StringBuilder stringBuffer = new StringBuilder();
                                    String format = Utils.getContext().getResources().getString(R.string.member_expretime);
                                    // The resource string is used as a plain prefix and the expire
                                    // time is appended after it, not substituted into it.
                                    memberCardExpireTimeTv.setText(stringBuffer.append(format).append(datum.expireTime));

                                    // Only contract users get the renewal-management link, which
                                    // opens the popup with this product's expire time, price, pay
                                    // type and id.
                                    if(datum.isContractUser == 1){
                                        expireTimeLinearLayout.findViewById(R.id.member_card_continue_fee_tv).setVisibility(View.VISIBLE);
                                        expireTimeLinearLayout.findViewById(R.id.member_card_continue_fee_tv)
                                                .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                SourceDataReport.getInstance().clickEventReport("21011", "13", "02");
                                                continueFeeManagerPopupWindow(datum.expireTime, datum.price, datum.payType, datum.id);
                                            }
                                        });
                                    }
                                    LePlayLog.w(TAG, "add view================");
                                    mMemberBoxLayout.addView(view);
                                    LePlayLog.w(TAG, mMemberBoxLayout.getChildCount() + "");
                                } else {
                                    // 显示购买不购买的信息
                                    mNotMemberLl.setVisibility(View.VISIBLE);
                                    notBuyMemberBoxLayout.addView(view);
                                }
                            }
                            // Runs only after the loop has filled hasMemberIds, which the
                            // intersection in getTimeGoods depends on.
                            getTimeGoods();
                        }
                    } else {
                        // Reached when resultType is 1.
                        ToastUtils.toastMessage(MineMemberActivity.this, getResources().getString(R.string.server_exception), 4);
                    }
                } catch (Exception e) {
                    // Parsing or card-building errors land here and show the same toast as a bad
                    // result type.
                    LePlayLog.w(TAG, e);
                    ToastUtils.toastMessage(MineMemberActivity.this, getResources().getString(R.string.server_exception), 4);
                }
            }
        });
    }

    /**
     *
     *
     * 通过对应的商品id判断当前用户会员权益
     * */
    private void getTimeGoods() {
        // The waiting dialog is dismissed in both callbacks; on success that happens before the
        // result is examined, so a null result cannot leave it open.
        DialogUtils.showWaitingDialog(this, R.string.is_loading_wait);
        VipResInfoDataSource.getVipGoods(2, new AbstractDataSource.HttpCallBack<VipGoodsBean>() {
            @Override
            public void onSuccess(VipGoodsBean result) {
                try {
                    DialogUtils.dismissDialog();
                    // Any status other than 200 changes nothing, so hasCloudMirrorAuth keeps its
                    // previous value.
                    if(result.status == 200){
                        ArrayList<String> preMemberTypeIds = new ArrayList<>();
                        // data maps each goods-group id to its goods; every good's preMemberType
                        // is a comma-separated list of prerequisite product ids, all collected
                        // into one list.
                        for(Map.Entry<String, List<VipGoodsBean.Goods>> entry: result.data.entrySet()){
                            LePlayLog.i(TAG, "商品组id====" + entry.getKey());
                            for(int i = 0; i < entry.getValue().size(); i++){
                                LePlayLog.i(TAG, "商品id====" + entry.getValue().get(i).id);
                                LePlayLog.i(TAG, "商品名称====" + entry.getValue().get(i).typeName);
                                LePlayLog.i(TAG, "商品前置id===" + entry.getValue().get(i).preMemberType);
                                // Goods without prerequisites add nothing; split keeps spaces, so
                                // "11, 12" yields "11" and " 12".
                                if(entry.getValue().get(i).preMemberType != null){
                                    preMemberTypeIds.addAll(Arrays.asList(entry.getValue().get(i).preMemberType.split(",")));
                                }
                            }
                        }
                        LePlayLog.i(TAG, "商品前置ids=" + preMemberTypeIds);
                        LePlayLog.i(TAG, "用户当前用户的会员ids=" + hasMemberIds.toString());
                        //List集合取交集
                        Set<String> memberIds = new HashSet<>(preMemberTypeIds);
                        memberIds.retainAll(hasMemberIds);
                        hasCloudMirrorAuth = memberIds.size() > 0;
                        LePlayLog.i(TAG, "当前用户是否有云镜像权益=" + memberIds.toString() + hasCloudMirrorAuth);
                        // The remaining-time row is shown with either the right or leftover
                        // minutes. It is made visible here or when the time reply arrives, and never hidden again.
                        if(hasCloudMirrorAuth || totalTime > 0){
                            mTotalTimeLl.setVisibility(View.VISIBLE);
                        }
                    }
                }catch (Exception e){
                    // A null result or data map throws here and is only logged; the dialog was
                    // already dismissed at the top of the block.
                    LePlayLog.w(TAG, e);
                }
            }

            @Override
            public void onFail(String failMessage) {
                DialogUtils.dismissDialog();
                LePlayLog.i(TAG, "Get Resource fail: "+ failMessage);
            }
        });
    }

    /**
     * Bottom popup showing the expire time, price with the yuan unit and pay type; pay types 3, 4
     * and 5 map to strings, and any other value keeps the layout's text.
     */
    private void continueFeeManagerPopupWindow(String time, String count, int payType, final String productType) {
        // The first child of the content view serves only as the anchor view for showAtLocation.
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        final View popView = View.inflate(this, R.layout.continue_fee_manager_popuwindow, null);
        final PopupWindow popWindow = new PopupWindow(popView);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        // Dims the whole activity window behind the popup; the dismiss listener below restores
        // full opacity on every way of closing it.
        backgroundAlpha(0.4f);
        popWindow.setOutsideTouchable(true);
        // On older platform versions a PopupWindow only closes on outside touches when it has a
        // background, so an empty drawable is set alongside outside-touchable.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setAnimationStyle(R.style.AnimBottom);
        ((TextView) popView.findViewById(R.id.continue_fee_time_tv)).setText(time);
        ((TextView) popView.findViewById(R.id.continue_fee_count_tv)).setText(count + getString(R.string.unit_yuan));
        TextView continuePayTypeTV = popView.findViewById(R.id.continue_fee_pay_type_tv);
        if(payType == 3){
            continuePayTypeTV.setText(Utils.getContext().getString(R.string.we_chat));
        }else if(payType == 4){
            continuePayTypeTV.setText(Utils.getContext().getString(R.string.zfb_pay));
        }else if(payType == 5){
            continuePayTypeTV.setText(Utils.getContext().getString(R.string.ios_pay));
        }

        View continueFeeBtn = popView.findViewById(R.id.continue_fee_btn);
        continueFeeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only closes the popup.
                popWindow.dismiss();
            }
        });

        View cancelTv = popView.findViewById(R.id.cancel_tv);
        // 设置停止自动续费合同的弹窗
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Dismissing first runs onDismiss, which resets alpha to 1, and then confirmCancel
                // dims to 0.4 again; in the reverse order the reset would undo the second popup's
                // dim.
                confirmCancel(productType);
            }
        });

        View dismissIb = popView.findViewById(R.id.btn_right_top_dismiss);
        dismissIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        if(Utils.isLiving(this)) {
            popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Full-screen confirmation popup; clipping is disabled so the window may extend past the
     * screen edges.
     */
    private void confirmCancel(final String productType){
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        final View popView = View.inflate(this, R.layout.confirm_cancel_continue_fee, null);
        final PopupWindow popWindow = new PopupWindow(popView);
        popWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setClippingEnabled(false);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        backgroundAlpha(0.4f);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // The view with id cancel_tv starts the rescind request, while the one with id ok_tv below
        // only closes the popup.
        View okTv = popView.findViewById(R.id.cancel_tv);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is asynchronous, so the popup closes right away and the outcome is
                // shown later by the callback.
                cancelAutoContinueFee(productType);
                popWindow.dismiss();
            }
        });

        View cancelTv = popView.findViewById(R.id.ok_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        if(Utils.isLiving(this)) {
            popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    private void cancelAutoContinueFee(String productType) {
        // The second argument is passed as null and the stored token identifies the user.
        UserDataSource.rescindContractAutoRenewals(productType, null, SpUtils.getString("token", ""), new AbstractDataSource.HttpCallBack<RescindContractEntity>() {
            @Override
            public void onSuccess(RescindContractEntity result) {
                if(result != null){
					// On success the cards are reloaded through getMemberInfo so they show the
					// server's new contract state.
					if(result.isSuccess()) {
						SourceDataReport.getInstance().clickEventReport("31");
						ToastUtils.toastMessage(MineMemberActivity.this, getString(R.string.success_auto_renewals_rescind_contract), 6);
						getMemberInfo();
					}else if(result.code == 205){
						DialogUtils.showAlertDialog(MineMemberActivity.this, getString(R.string.warm_prompt), result.getMessage(), getString(R.string.i_know), null);
					}else{
						ToastUtils.toastMessage(MineMemberActivity.this, getString(R.string.fail_auto_renewals_rescind_contract), 4);
					}
                }else{
                    ToastUtils.toastMessage(MineMemberActivity.this, getString(R.string.fail_auto_renewals_rescind_contract), 4);
                }
            }

            @Override
            public void onFail(String failMessage) {
                // A failed request gets the server-busy toast instead of the rescind-failure text.
                ToastUtils.toastMessage(MineMemberActivity.this, getString(R.string.server_busy), 4);
            }
        });
    }

    /**
     * Changes the activity window's own alpha, where 1f is fully opaque and 0.4f is used while a
     * popup is shown.
     */
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected int getLayoutId() {
        // Supplies the content layout whose ids initView and setListener look up.
        return R.layout.activity_mine_member;
    }
}
