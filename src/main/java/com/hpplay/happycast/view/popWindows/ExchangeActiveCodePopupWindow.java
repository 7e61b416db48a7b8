/*
 * Full-screen dialog that reads an activation code from active_code_et and passes it to a
 * caller-supplied ExchangeActiveCodeCallBack. The caller must call setExchangeActiveCodeCallBack
 * before the user presses the exchange button; with no callback set, the button does nothing, not
 * even validation. A code shorter than 18 characters shows an error toast and keeps the window
 * open. A valid code goes to onBack, and then the window closes.
 */
package com.hpplay.happycast.view.popWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.hpplay.common.util.ToastUtils;
import com.hpplay.happycast.R;

public class ExchangeActiveCodePopupWindow extends PopupWindow {

    private Context mContext;
    private ExchangeActiveCodeCallBack exchangeActiveCodeCallBack;

    public void setExchangeActiveCodeCallBack(ExchangeActiveCodeCallBack callBack) {
        this.exchangeActiveCodeCallBack = callBack;
    }

    public interface ExchangeActiveCodeCallBack {
        void onBack(String activeCode);
    }

    public ExchangeActiveCodePopupWindow(Context context) {
        super(context);
        mContext = context;

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // With clipping disabled, the full-screen window may extend beyond the screen bounds
        // instead of being clamped to them.
        setClippingEnabled(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View view = LayoutInflater.from(context).inflate(R.layout.exchange_active_code_window, null, false);
        view.findViewById(R.id.close_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final EditText editText = view.findViewById(R.id.active_code_et);
        view.findViewById(R.id.exchange_active_code_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exchangeActiveCodeCallBack != null) {
                    String activeCode = editText.getText().toString();
                    // Only the length is checked, with no trimming or character rules: 17
                    // characters are rejected, while any 18 characters, spaces included, pass.
                    if (activeCode.length() < 18) {
                        ToastUtils.toastMessage(mContext, mContext.getResources().getString(R.string.error_avtive_code), 7);
                        return;
                    }
                    exchangeActiveCodeCallBack.onBack(activeCode);
                    dismiss();
                }
            }
        });
        setContentView(view);
    }


}
