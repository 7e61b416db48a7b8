/*
 * Binds the activity_agreement_web layout. inflate builds the view tree and passes its root to
 * bind. bind finds the back button, title, title bar and web view and stores them with the root in
 * a binding whose fields are all non-null.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityAgreementWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton agreementBack;

  @NonNull
  public final TextView agreementTitle;

  @NonNull
  public final RelativeLayout agreementTitleBar;

  @NonNull
  public final WebView agreementWebview;

  /**
   * The same object as rootView. bind fills it by casting the root rather than by lookup.
   */
  @NonNull
  public final LinearLayout llRoot;

  private ActivityAgreementWebBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton agreementBack, @NonNull TextView agreementTitle,
      @NonNull RelativeLayout agreementTitleBar, @NonNull WebView agreementWebview,
      @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.agreementBack = agreementBack;
    this.agreementTitle = agreementTitle;
    this.agreementTitleBar = agreementTitleBar;
    this.agreementWebview = agreementWebview;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attachment happens in the next
    // step if requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_agreement_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementWebBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out with id set to that view's ID. For example, a layout lacking
    // agreement_webview fails on the fourth lookup, and the message names agreement_webview.
    missingId: {
      id = R.id.agreement_back;
      ImageButton agreementBack = ViewBindings.findChildViewById(rootView, id);
      if (agreementBack == null) {
        break missingId;
      }

      id = R.id.agreement_title;
      TextView agreementTitle = ViewBindings.findChildViewById(rootView, id);
      if (agreementTitle == null) {
        break missingId;
      }

      id = R.id.agreement_title_bar;
      RelativeLayout agreementTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (agreementTitleBar == null) {
        break missingId;
      }

      id = R.id.agreement_webview;
      WebView agreementWebview = ViewBindings.findChildViewById(rootView, id);
      if (agreementWebview == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is cast instead. The cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      return new ActivityAgreementWebBinding((LinearLayout) rootView, agreementBack, agreementTitle,
          agreementTitleBar, agreementWebview, llRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
