/*
 * Puts loading, error and custom status views over the content that is declared in XML, and shows
 * at most one of them at a time. Each show method records the status, inflates and adds its view
 * on first use, and then calls updateViewVisibility. That call hides every other status view that
 * has been inflated. Status views are created lazily and kept as children, so later calls only
 * toggle their visibility.
 */
package com.qiyukf.unicorn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.theme.UnicornThemeManager;

public class MultipleStatusLayout extends FrameLayout {

    /**
     * Only one of these values is held in status at a time; STATUS_CONTENT means every status view
     * is hidden.
     */
    private static final int STATUS_CONTENT = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_EMPTY = 2;
    private static final int STATUS_ERROR = 3;
    private static final int STATUS_NO_NETWORK = 4;
    private static final int STATUS_CUSTOM = 5;

    private LayoutInflater inflater;

    private int loadingLayoutId;
    private int emptyLayoutId;
    private int errorLayoutId;
    private int noNetworkLayoutId;
    private int customLayoutId;

    private View loadingView;
    private View emptyView;
    private View errorView;
    private View noNetworkView;
    private View customView;

    private int status = STATUS_CONTENT;
    private OnClickListener retryListener;

    /**
     * Status views are inflated with no parent, so the layout params of their XML root are
     * dropped; these params make them fill the frame instead.
     */
    private final ViewGroup.LayoutParams matchParentParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private Button reloadButton;

    public MultipleStatusLayout(Context context) {
        this(context, null);
    }

    public MultipleStatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusLayout, defStyle, 0);
        // Each state has a bundled default layout except the custom view. For that one -1 means no
        // layout, and showCustomView then inflates nothing.
        emptyLayoutId = typedArray.getResourceId(R.styleable.MultipleStatusLayout_emptyView, R.layout.ysf_layout_msl_default_empty);
        errorLayoutId = typedArray.getResourceId(R.styleable.MultipleStatusLayout_errorView, R.layout.ysf_layout_msl_default_error);
        loadingLayoutId = typedArray.getResourceId(R.styleable.MultipleStatusLayout_loadingView, R.layout.ysf_layout_msl_default_loading);
        noNetworkLayoutId = typedArray.getResourceId(R.styleable.MultipleStatusLayout_noNetworkView, R.layout.ysf_layout_msl_default_no_network);
        customLayoutId = typedArray.getResourceId(R.styleable.MultipleStatusLayout_customView, -1); ;
        typedArray.recycle();
        inflater = LayoutInflater.from(context);
    }

    public final void showLoading() {
        status = STATUS_LOADING;
        if (loadingView == null) {
            // The inflater is set in the constructor, so the show methods work however the
            // layout was created.
            loadingView = inflater.inflate(loadingLayoutId, null);
            // Added after the XML children, so in this FrameLayout the view draws on top of the
            // content.
            addView(loadingView, matchParentParams);
        }
        updateViewVisibility(status);
    }

    public final void showError() {
        status = STATUS_ERROR;
        if (errorView == null) {
            errorView = inflater.inflate(errorLayoutId, null);
            reloadButton = (Button) errorView.findViewById(R.id.ysf_btn_msl_fail_reload);
            UnicornThemeManager.getInstance().applyButtonTheme(reloadButton);
            // The retry listener is attached only when the error view is first built. reloadButton
            // is null if the layout has no view with that id.
            if (retryListener != null && reloadButton != null) {
                reloadButton.setOnClickListener(retryListener);
            }
            addView(errorView, matchParentParams);
        }
        updateViewVisibility(status);
    }

    /**
     * Content children from XML are never hidden or shown here; the content shows through once
     * every status view over it is hidden.
     */
    public final void showContent() {
        status = STATUS_CONTENT;
        updateViewVisibility(status);
    }

    public final void showCustomView(LayoutParams layoutParams) {
        status = STATUS_CUSTOM;
        // layoutParams are used only on the first inflation. Later calls reuse the existing view
        // and ignore them.
        if (customView == null && customLayoutId != -1) {
            customView = inflater.inflate(customLayoutId, null);
            addView(customView, layoutParams);
        }
        updateViewVisibility(status);
    }

    public final View getCustomView() {
        return customView;
    }

    /**
     * Only views that have already been inflated are touched, and at most one of them ends up
     * VISIBLE.
     */
    private void updateViewVisibility(int status) {
        if (loadingView != null) {
            loadingView.setVisibility(status == STATUS_LOADING ? VISIBLE : GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(status == STATUS_EMPTY ? VISIBLE : GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(status == STATUS_ERROR ? VISIBLE : GONE);
        }
        if (noNetworkView != null) {
            noNetworkView.setVisibility(status == STATUS_NO_NETWORK ? VISIBLE : GONE);
        }
        if (customView != null) {
            customView.setVisibility(status == STATUS_CUSTOM ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children have been added, so the layout starts in the content state
        // with no status view shown.
        inflater = LayoutInflater.from(getContext());
        showContent();
    }
}
