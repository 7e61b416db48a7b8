/*
 * Binds activity_member: a LinearLayout root with a WebView, a no-network LinearLayout and a retry
 * TextView, all of them required. bind checks them in the order retry, no-network, web view and
 * stops at the first one that is absent.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final LinearLayout noNetworkLayout;

  @NonNull
  public final WebView webView;

  /**
   * The parameters follow the layout IDs while the fields are renamed: memberRetry becomes
   * retryText and noNetworkFailedLl becomes noNetworkLayout.
   */
  private ActivityMemberBinding(@NonNull LinearLayout rootView, @NonNull TextView memberRetry,
      @NonNull LinearLayout noNetworkFailedLl, @NonNull WebView webView) {
    this.rootView = rootView;
    this.retryText = memberRetry;
    this.noNetworkLayout = noNetworkFailedLl;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_member, parent, false);
    // Passing attachToParent as true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.member_retry;
      TextView memberRetry = ViewBindings.findChildViewById(rootView, id);
      if (memberRetry == null) {
        break missingId;
      }

      id = R.id.no_network_failed_ll;
      LinearLayout noNetworkFailedLl = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkFailedLl == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The WebView is found like any other child. Binding only locates it and applies no settings
      // to it.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityMemberBinding((LinearLayout) rootView, memberRetry, noNetworkFailedLl,
          webView);
    }
    // id still names the lookup that failed, so a missing web_view yields a message ending in
    // id/web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
