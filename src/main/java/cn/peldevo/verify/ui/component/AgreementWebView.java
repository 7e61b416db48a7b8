/*
 * Exposes a fixed set of web view operations to callers while leaving the actual view behind an
 * IWrapper chosen by whoever builds it. The constructor takes the wrapper and stores it in a final
 * field, which is the only state the class holds. Every public method forwards its arguments to
 * the wrapper method of the same name and returns that method's result unchanged. Callers
 * therefore depend only on this class, and the concrete view can be swapped by supplying a
 * different wrapper.
 */
package cn.peldevo.verify.ui.component;

import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

/**
 * 隐私政策的自定义WebView
 *
 *
 */
public class AgreementWebView {

    /**
     * 包装接口
     */
    public interface IWrapper {
        /**
         * Each method here has the same name and signature as a method of android.webkit.WebView,
         * so an implementation can forward every call to a real web view; the outer class calls
         * nothing outside this list.
         */
        boolean canGoBack();

        boolean canGoBackOrForward(int steps);

        boolean canGoForward();

        WebBackForwardList copyBackForwardList();

        int getContentHeight();

        int getProgress();

        int getScrollX();

        int getScrollY();

        WebSettings getSettings();

        String getTitle();

        String getUrl();

        void goBack();

        void goBackOrForward(int steps);

        void goForward();

        void reload();

        void setBackgroundColor(int color);

        void setDownloadListener(DownloadListener listener);

        void setHorizontalScrollBarEnabled(boolean enabled);

        void setInitialScale(int scale);

        void setOnClickListener(View.OnClickListener l);

        void setOnTouchListener(View.OnTouchListener l);

        void setPadding(int left, int top, int right, int bottom);

        void setVerticalScrollBarEnabled(boolean enabled);

        void setVisibility(int visibility);

        void setWebChromeClient(WebChromeClient client);

        void setWebViewClient(WebViewClient client);

        void stopLoading();
    }

    /**
     * 包装对象
     */
    private final IWrapper wrapper;


    /**
     * The wrapper is stored as given with no null check; a null wrapper is accepted here, but
     * every later call then throws NullPointerException.
     */
    public AgreementWebView(IWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * Each method from here on does nothing but delegate: no caching, no argument checks, no
     * changes to values, so results, threading rules and failures come entirely from the wrapper's
     * implementation.
     */
    public boolean canGoBack() {
        return wrapper.canGoBack();
    }

    public boolean canGoBackOrForward(int steps) {
        return wrapper.canGoBackOrForward(steps);
    }

    public boolean canGoForward() {
        return wrapper.canGoForward();
    }

    public WebBackForwardList copyBackForwardList() {
        return wrapper.copyBackForwardList();
    }

    public int getContentHeight() {
        return wrapper.getContentHeight();
    }

    public int getProgress() {
        return wrapper.getProgress();
    }

    public int getScrollX() {
        return wrapper.getScrollX();
    }

    public int getScrollY() {
        return wrapper.getScrollY();
    }

    public WebSettings getSettings() {
        return wrapper.getSettings();
    }

    public String getTitle() {
        return wrapper.getTitle();
    }

    public String getUrl() {
        return wrapper.getUrl();
    }

    public void goBack() {
        wrapper.goBack();
    }

    /**
     * Steps is passed through unchanged; what a negative, zero or out-of-range value does is
     * decided by the wrapper, which canGoBackOrForward lets callers test first.
     */
    public void goBackOrForward(int steps) {
        wrapper.goBackOrForward(steps);
    }

    public void goForward() {
        wrapper.goForward();
    }

    public void reload() {
        wrapper.reload();
    }

    public void setBackgroundColor(int color) {
        wrapper.setBackgroundColor(color);
    }

    public void setDownloadListener(DownloadListener listener) {
        wrapper.setDownloadListener(listener);
    }

    public void setHorizontalScrollBarEnabled(boolean enabled) {
        wrapper.setHorizontalScrollBarEnabled(enabled);
    }

    /**
     * The parameter name marks the value as a percentage, but it reaches the wrapper unchanged,
     * with no conversion or range check.
     */
    public void setInitialScale(int scaleInPercent) {
        wrapper.setInitialScale(scaleInPercent);
    }

    public void setOnClickListener(View.OnClickListener l) {
        wrapper.setOnClickListener(l);
    }

    public void setOnTouchListener(View.OnTouchListener l) {
        wrapper.setOnTouchListener(l);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        wrapper.setPadding(left, top, right, bottom);
    }

    public void setVerticalScrollBarEnabled(boolean enabled) {
        wrapper.setVerticalScrollBarEnabled(enabled);
    }

    public void setVisibility(int visibility) {
        wrapper.setVisibility(visibility);
    }

    /**
     * Clients and listeners are handed straight to the wrapper, so whether a later call replaces
     * an earlier one is up to the wrapper, not this class.
     */
    public void setWebChromeClient(WebChromeClient client) {
        wrapper.setWebChromeClient(client);
    }

    public void setWebViewClient(WebViewClient client) {
        wrapper.setWebViewClient(client);
    }

    public void stopLoading() {
        wrapper.stopLoading();
    }
}
