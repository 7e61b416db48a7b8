/*
 * Payment screen whose one button asks WXPayUtils whether the installed WeChat client supports
 * payment, and shows a toast and stops when it does not.
 */
package com.hpplay.happycast.activitys;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.hpplay.common.util.ToastUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.pay.WXPayUtils;

/**
 * @description: 支付页面
 */
public class PayActivity extends AppCompatActivity {


    private WXPayUtils wxPayUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // This is created in onCreate so the click handler can query the WeChat API that it sets
        // up.
        wxPayUtils = new WXPayUtils(this);
        Button appay_btn = (Button) findViewById(R.id.appay_btn);
        appay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!wxPayUtils.isSupportWxPay()) {
                    ToastUtils.toastMessage(PayActivity.this, "不支持微信支付，请升级微信", 7);
                    return;
                }
            }
        });
    }
}
