/*
 * A zoom tip panel with cancel, apply and default buttons. Each button forwards its click to one
 * method of the registered OnActionClickListener. The layout is inflated from the ResourceManager2
 * context, using a layout id looked up by name, and attached directly to this LinearLayout.
 */
package com.draletro.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.hpplay.sdk.source.build.R;
import com.draletro.core.manager.ResourceManager2;

public class ZoomTipsLayout extends LinearLayout {

    private OnActionClickListener listener;

    public ZoomTipsLayout(Context context){
        this(context,null);
    }

    public ZoomTipsLayout(Context context, AttributeSet attrs){
        super(context,attrs);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children directly. The button ids are
        // then resolved from the R class.
        View view = LayoutInflater.from(ResourceManager2.getContext()).inflate(ResourceManager2.getLayoutId("zoom_tip_layout"),this);
        Button btnCancel = view.findViewById(R.id.vrviu_btn_cancel);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after construction
                // still receives clicks. While it is null, clicks are ignored.
                if(listener!=null){
                    listener.onCancel();
                }
            }
        });

        Button btnAply = view.findViewById(R.id.vrviu_btn_aply);
        btnAply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onApply();
                }
            }
        });

        Button btnDefault = view.findViewById(R.id.vrviu_btn_default);
        btnDefault.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onDefault();
                }
            }
        });
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnActionClickListener(OnActionClickListener listener){
        this.listener = listener;
    }

    public interface OnActionClickListener{
        void onCancel();
        void onApply();
        void onDefault();
    }

}
