/*
 * Shows an agreement page in a WebView bound through view binding. initView binds to the layout
 * that is already the content's first child and sets up the view. initData loads the url from the
 * Intent, and the back key moves back through page history before it closes the activity.
 * onDestroy clears the page, takes the WebView out of the layout and destroys it.
 */
package com.hpplay.happycast.activitys;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;
import com.hpplay.happycast.databinding.ActivityAgreementWebBinding;

/**
 * Route /app/AgreementWebActivity: shows the agreement page at the "h5url" extra under the "h5title"
 * extra, as the help page is opened.
 */
public class AgreementWebActivity extends BaseActivity {
    private static final String TAG = "AgreementWebActivity";
    /**
     * Null until initView runs; onKeyDown and onDestroy check for this because they can run
     * without it.
     */
    private ActivityAgreementWebBinding binding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement_web;
    }

    @Override
    protected void initView() {
        // Binds to the view that is already inflated rather than inflating a new one, so the
        // layout must already be set when initView runs.
        binding = ActivityAgreementWebBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        WebSettings settings = binding.agreementWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        // Used for pages that declare no charset of their own.
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        binding.agreementWebview.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void setListener() {
        // The on-screen back arrow closes the page at once, while the hardware back key below goes
        // back through history first.
        binding.agreementBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("h5url");
        LePlayLog.i(TAG, "url = " + url);
        binding.agreementTitle.setText(getIntent().getStringExtra("h5title"));
        // When "h5url" is missing, only the title is shown.
        if (url != null) {
            binding.agreementWebview.loadUrl(url);
        }
    }

    /**
     * Left empty because the one button is handled by the lambda in setListener.
     */
    @Override
    public void widgetClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is used up only when there is a page to go back to; otherwise normal back
        // handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding != null && binding.agreementWebview.canGoBack()) {
            binding.agreementWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (binding != null) {
            // An empty page is loaded first so that the current content stops, then the view is
            // removed from its parent, and destroy comes last because the view cannot be used
            // after it.
            binding.agreementWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) binding.agreementWebview.getParent()).removeView(binding.agreementWebview);
            binding.agreementWebview.destroy();
        }
        super.onDestroy();
    }
}
