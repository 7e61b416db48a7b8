/*
 * Starts an Alipay payment on a background thread and turns its result into a toast and an
 * analytics report. On success it also posts a member-info refresh event. toPay runs the blocking
 * SDK call on a new thread and hands the result map to mHandler. The handling therefore runs on
 * the thread that created this object, and that thread must have a Looper. The same context serves
 * as the Activity for the SDK and as the source of the toast strings.
 */
package com.hpplay.happycast.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;

import com.alipay.sdk.app.PayTask;
import com.hpplay.SourceDataReport;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.utils.LeLog;
import com.hpplay.event.GetMemberInfoEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.happycast.R;

import java.util.Map;

public class AliPayUtils {

    private static final String TAG = "AliPayUtils";
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * This context must be an Activity, since toPay casts it for the payment task.
     */
    private Context mContext;
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    try {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        LeLog.w(TAG, payResult.toString());
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultStatus = payResult.getResultStatus();
                        // 0 成功, 1/2 处理中, 3 重复请求, 4 取消, 5 网络错误, -1 失败
                        int status;
                        // The SDK's string codes are first folded into the small internal scale
                        // listed above; for example, "6001" becomes 4, and any code not listed
                        // becomes -1.
                        switch (resultStatus) {
                            case "9000":
                                status = 0;
                                break;
                            case "8000":
                                // 8000 and 6004 map to different values but land on the same
                                // processing toast in the next switch.
                                status = 2;

                                break;
                            case "6004":
                                status = 1;
                                break;
                            case "6002":
                                status = 5;
                                break;
                            case "6001":
                                status = 4;
                                break;
                            case "5000":
                                status = 3;
                                break;
                            default:
                                status = -1;
                                break;
                        }

                        switch (status) {
                            case 0: {
                                // Only success posts the member-info refresh event and the 416
                                // report; the default branch sends the 417 report instead.
                                LeboEvent.getDefault().post(new GetMemberInfoEvent(2));
                                SourceDataReport.getInstance().clickEventReport("710", "416");
                                ToastUtils.toastMessage(mContext, mContext.getResources().getString(R.string.pay_success), 6);
                                break;
                            }
                            case 1:
                            case 2: {
                                ToastUtils.toastMessage(mContext, mContext.getResources().getString(R.string.pay_process), 3);
                                break;
                            }
                            case 5: {
                                ToastUtils.toastMessage(mContext, mContext.getResources().getString(R.string.net_problem), 1);
                                break;
                            }
                            case 4: {
                                ToastUtils.toastMessage(mContext, mContext.getResources().getString(R.string.pay_cancel), 4);
                                break;
                            }

                            case 3: {
                                ToastUtils.toastMessage(mContext, mContext.getResources().getString(R.string.request_repeat), 4);
                                break;
                            }
                            // This branch is reached for -1, which covers every code not listed in
                            // the first switch.
                            default: {
                                SourceDataReport.getInstance().clickEventReport("710", "417");
                                ToastUtils.toastMessage(mContext, mContext.getResources().getString(R.string.pay_failed), 4);
                                break;
                            }
                        }

                    } catch (Exception e) {
                        // Any failure while reading the result or showing a toast is only logged,
                        // so the user then sees no toast.
                        LeLog.w(TAG, e);
                    }
                    break;
                }

                case SDK_AUTH_FLAG: {
                    break;
                }
                default:
                    break;
            }
        }
    };

    public AliPayUtils(Context context) {
        mContext = context;
    }

    /**
     * 支付宝 - 调用支付API
     *
     * @param orderInfo 订单信息
     */
    public void toPay(final String orderInfo) {
        LeLog.i(TAG, "orderInfo=" + orderInfo);
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                // payV2 blocks until the payment flow returns, and its result map is forwarded
                // unchanged as the message object.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // Each call starts its own thread, and toPay returns at once without a result.
        payThread.start();
    }

    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * Confirming the dialog posts the same member-info refresh event as a successful payment; the
     * dismiss listener may be null.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LeboEvent.getDefault().post(new GetMemberInfoEvent(2));
                    }
                })
                .setOnDismissListener(onDismiss)
                .show();
    }

}
