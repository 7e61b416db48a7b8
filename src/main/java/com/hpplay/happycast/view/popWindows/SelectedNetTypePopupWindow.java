/*
 * Full-screen, transparent picker that reports a network type through SelectedCallBack:
 * special_net_ll yields 0, public_net_ll yields 1, and cancel_btn closes the picker without
 * calling back. The callback given to the constructor must be non-null, because both option clicks
 * call it without a check.
 */
package com.hpplay.happycast.view.popWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hpplay.happycast.R;

public class SelectedNetTypePopupWindow extends PopupWindow {



    public interface SelectedCallBack{
         void callBack(int type);
    }


    public SelectedNetTypePopupWindow(Context context, final SelectedCallBack selectedCallBack) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window is neither focusable nor outside-touchable, so taps outside it do not close
        // it; only the three buttons do.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(false);
        setFocusable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dongle_net_type_pop_layout, null, false);

        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedNetTypePopupWindow.this.dismiss();

            }
        });

        view.findViewById(R.id.special_net_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the callback sees the picker already closed
                // and can safely open another window.
                SelectedNetTypePopupWindow.this.dismiss();
                selectedCallBack.callBack(0);
            }
        });

        view.findViewById(R.id.public_net_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedNetTypePopupWindow.this.dismiss();
                selectedCallBack.callBack(1);
            }
        });


        setContentView(view);
    }


}
