/*
 * Runs an Alipay payment on a new background thread, then passes the SDK's result map to a
 * Handler. The Handler turns the result status string into a local status number, then shows a
 * toast, posts a PayResultEvent, or both. The no-argument Handler binds to the Looper of the
 * thread that builds this object, so an instance must be created on a thread that has one, and the
 * result handling runs on that thread. toPay casts the stored Context to Activity, so the Context
 * passed in must be an Activity.
 */
package com.hpplay.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.hpplay.common.R;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.PayResultEvent;

import java.util.Map;

public class AliPayUtils {


    private Context mContext;

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final String TAG = "AliPayUtils";

    /**
     * The context is used for the PayTask, which needs an Activity, and for the toast strings.
     */
    public AliPayUtils(Context Context) {
        mContext = Context;
    }

    /**
     * This is built as a field initializer during construction, so it takes the constructing
     * thread's Looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    try {
                        // msg.obj is the map returned by payV2 in toPay.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        LePlayLog.w(TAG, payResult.toString());
                        // -1 is the default. "4000" and any unlisted status keep it, and so fall
                        // to the PAY_FAILURE branch below.
                        int status = -1;
                        switch (payResult.getResultStatus()) {
                            case "9000":
                                //订单支付成功
                                status = 0;
                                break;
                            case "8000":
                                //支付结果确认中
                                status = 2;
                                break;
                            case "4000":
                                //订单支付失败
                                break;
                            case "5000":
                                //重复请求
                                status = 3;
                                break;
                            case "6001":
                                //用户取消
                                status = 4;
                                break;
                            case "6002":
                                //网络连接出错
                                status = 5;
                                break;
                            case "6004":
                                //支付结果确认中
                                status = 1;
                                break;
                            default:
                                break;
                        }
                        // Only statuses 0 and 4 and the default post an event. Statuses 1, 2, 3
                        // and 5 only show a toast, so event listeners hear nothing for them.
                        // Example: "6001" gives 4, which posts PAY_CANCEL with no toast.
                        switch (status) {
                            case 0:
                                ToastUtils.toastMessage(mContext, mContext.getResources().getString(R.string.pay_success), 6);
                                // The first argument 2 is the same value as PayConstants.ALI_PAY.
                                LeboEvent.getDefault().post(new PayResultEvent(2, PayConstants.PAY_SUCCESS));
                                break;
                            case 1:
                            case 2:
                                ToastUtils.toastMessage(mContext, mContext.getResources().getString(R.string.pay_process), 3);
                                break;
                            case 3:
                                ToastUtils.toastMessage(mContext, mContext.getResources().getString(R.string.request_repeat), 4);
                                break;
                            case 4:
                                LeboEvent.getDefault().post(new PayResultEvent(2, PayConstants.PAY_CANCEL));
                                break;
                            case 5:
                                ToastUtils.toastMessage(mContext, mContext.getResources().getString(R.string.net_problem), 1);
                                break;
                            default:
                                LeboEvent.getDefault().post(new PayResultEvent(2, PayConstants.PAY_FAILURE));
                                break;
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    break;
                }
            }
        }
    };

    /**
     * payV2 blocks until the payment flow ends, so it runs on its own thread. Its result comes
     * back through mHandler as an SDK_PAY_FLAG message.
     */
    public void toPay(final String orderInfo) {
        LePlayLog.i(TAG, "orderInfo=" + orderInfo);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
