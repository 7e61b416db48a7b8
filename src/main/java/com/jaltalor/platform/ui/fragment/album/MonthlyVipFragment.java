/*
 * Lists VIP products with name and price, and on a click orders the product and opens the returned
 * pay page in a web view. Loading and ordering both go through keep, so the newest of these
 * requests is the one cancelled when the view is destroyed.
 */
package com.jaltalor.platform.ui.fragment.album;

import android.content.Intent;
import android.text.TextUtils;

import com.jaltalor.platform.http.bean.vip.product.VipProductResult;
import com.jaltalor.platform.logic.pay.album.VipProductLoader;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.jaltalor.platform.ui.fragment.ContentListFragment;
import com.jaltalor.platform.utils.LoginPrompt;
import com.jaltalor.platform.utils.PayUtils;
import com.jaltalor.platform.utils.ToastUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通VIP：VIP 商品，点一个即下单并打开收银台网页
 */
public class MonthlyVipFragment extends ContentListFragment {

    @Override
    protected String getDefaultTitle() {
        return "开通VIP";
    }

    @Override
    protected void load() {
        keep(VipProductLoader.load(getContext(), new VipProductLoader.Callback() {
            @Override
            public void onSuccess(List<VipProductResult.Product> list) {
                List<String> labels = new ArrayList<>();
                for (VipProductResult.Product p : list) {
                    // Label example: a product named P whose formatted price is 15 reads "P  15元".
                    labels.add(p.getName() + "  " + PayUtils.formatPrice(p.getPrice()) + "元");
                }
                showItems(list, labels);
            }

            @Override
            public void onFailure(String message) {
                showFailure();
            }
        }));
    }

    @Override
    protected void onItemClick(Object item, int position) {
        // Without a session token the order cannot be placed, so the login prompt is shown
        // instead.
        if (accessToken() == null) {
            LoginPrompt.with(getActivity()).show();
            return;
        }
        keep(XmlyRequest.get("pay/vip/order", new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) {
                String payUrl = json.optString("pay_url");
                // An empty pay URL, or a page no longer attached to an activity, ends with the
                // payment-failed toast.
                if (TextUtils.isEmpty(payUrl) || getActivity() == null) {
                    ToastUtil.showToast("支付失败！");
                    return;
                }
                startActivity(new Intent(getActivity(), WebViewActivity.activityClass).putExtra("url", payUrl));
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtil.showToast("支付失败！");
            }
        }, "product_id", ((VipProductResult.Product) item).getId(), "access_token", accessToken()));
    }
}
