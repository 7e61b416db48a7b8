/*
 * A feed ad view base that reports to one express interaction listener: render success with the
 * view's size, render failure wrapped in an error object, clicks on rootView and taps on
 * closeView. The subclass must set rootView and closeView before setExpressAdInteractionListener
 * is called, because click handlers are only attached to views that are non-null at that moment.
 * Every handler reads the listener field when the event happens, so after destroy clears it later
 * events are dropped.
 */
package com.torvalia.ptgapi.component.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.AdRenderListener;
import com.torvalia.adsdk.lib.interf.PtgExpressAd;

/**
 * A feed ad layout: the subclass fills rootView (the ad's root) and closeView; this class turns
 * render results, clicks on the root and taps on close into the express listener's events.
 */
public abstract class BaseFeedView extends BaseFeedCustomView {
    protected ViewGroup rootView;
    protected View closeView;
    private PtgExpressAd.ExpressAdInteractionListener expressAdInteractionListener;

    public BaseFeedView(Context context) {
        super(context);
    }

    public BaseFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewGroup getAdRootView() {
        return rootView;
    }

    public abstract void setParams(int width, int height);

    public void setExpressAdInteractionListener(final PtgExpressAd.ExpressAdInteractionListener listener) {
        this.expressAdInteractionListener = listener;
        setAdRenderListener(new AdRenderListener() {
            @Override
            public void onAdRenderSuccess(View view) {
                if (expressAdInteractionListener != null) {
                    // Width and height are read when the callback runs; a view that has not been
                    // laid out yet reports 0 for both.
                    expressAdInteractionListener.onRenderSuccess(view, view.getWidth(), view.getHeight());
                }
            }

            @Override
            public void onAdRenderFail(View view, int code, Throwable error) {
                if (expressAdInteractionListener != null) {
                    // A null error gives an empty message, while an error whose message is null
                    // gives the text "null" through String.valueOf.
                    expressAdInteractionListener.onRenderFail(view,
                            new AdErrorImpl(code, error == null ? "" : String.valueOf(error.getMessage()), error, "BaseFeedView"));
                }
            }
        });
        if (rootView != null) {
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expressAdInteractionListener != null) {
                        expressAdInteractionListener.onAdClicked(v, 0);
                    }
                }
            });
        }
        if (closeView != null) {
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expressAdInteractionListener != null) {
                        expressAdInteractionListener.onAdDismiss();
                    }
                }
            });
        }
    }

    @Override
    protected void destroy() {
        super.destroy();
        expressAdInteractionListener = null;
        // Drops the render listener installed in setExpressAdInteractionListener along with the
        // interaction listener.
        setAdRenderListener(null);
    }
}
