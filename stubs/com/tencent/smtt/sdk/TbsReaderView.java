/* Stand-in for the Tencent X5 document reader view (not the vendor's code): shows a local file in Android's
 * WebView; it opens what a WebView can show (text, HTML, images) and declines other formats. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class TbsReaderView extends FrameLayout {
    public interface ReaderCallback {
        void onCallBackAction(Integer action, Object data, Object extra);
    }

    private static final Set<String> SUPPORTED = new HashSet<>(Arrays.asList(
            "txt", "log", "html", "htm", "xml", "json", "csv", "jpg", "jpeg", "png", "gif", "webp", "bmp", "svg"));

    private final ReaderCallback callback;
    private WebView webView;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
    }

    /** Whether a file of this extension can be shown. */
    public boolean preOpen(String extension, boolean download) {
        return extension != null && SUPPORTED.contains(extension.toLowerCase(Locale.ROOT));
    }

    /** Shows the file named by "filePath". */
    public void openFile(Bundle bundle) {
        String path = bundle == null ? null : bundle.getString("filePath");
        if (path == null) {
            return;
        }
        if (webView == null) {
            webView = new WebView(getContext());
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        webView.loadUrl(Uri.fromFile(new File(path)).toString());
    }

    public void onStop() {
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
