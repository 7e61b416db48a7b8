/*
 * Fetches the VIP product list from the server path "vip/products" and reports it to a Callback.
 * The request is returned so the caller can cancel it.
 */
package com.jaltalor.platform.logic.pay.album;

import android.content.Context;

import com.jaltalor.platform.http.bean.vip.product.VipProductResult;
import com.jaltalor.platform.sdk.XmlyRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * VIP 商品加载
 */
public class VipProductLoader {

    public static XmlyRequest load(Context context, final Callback callback) {
        return XmlyRequest.get("vip/products", new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                List<VipProductResult.Product> products = VipProductResult.fromJson(json).getProducts();
                // An empty list is reported as a failure with the message "no product", so
                // onSuccess only ever receives a non-empty list.
                if (products.isEmpty()) {
                    callback.onFailure("no product");
                } else {
                    callback.onSuccess(products);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // The message is null when the exception carries none.
                callback.onFailure(e.getMessage());
            }
        });
    }

    public interface Callback {
        /**
         * @param list never empty
         */
        void onSuccess(List<VipProductResult.Product> list);

        void onFailure(String message);
    }
}
