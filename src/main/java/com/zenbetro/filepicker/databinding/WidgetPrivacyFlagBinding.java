/*
 * View-binding holder for a small flag widget: inflate builds widget_privacy_flag, and bind wraps
 * its FrameLayout root together with the tvPrivacyFlag TextView, found by id. The root is exposed
 * a second time as containerPrivacy. A missing TextView makes bind throw with its resource name.
 */
package com.zenbetro.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbetro.filepicker.R;

public final class WidgetPrivacyFlagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root, set by cast in bind rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout containerPrivacy;

  @NonNull
  public final TextView tvPrivacyFlag;

  private WidgetPrivacyFlagBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerPrivacy, @NonNull TextView tvPrivacyFlag) {
    this.rootView = rootView;
    this.containerPrivacy = containerPrivacy;
    this.tvPrivacyFlag = tvPrivacyFlag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPrivacyFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPrivacyFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; addView below does, and it then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.widget_privacy_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPrivacyFlagBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The cast comes ahead of the lookup, so a root that is not a FrameLayout fails with
      // ClassCastException first.
      FrameLayout containerPrivacy = (FrameLayout) rootView;

      id = R.id.tvPrivacyFlag;
      TextView tvPrivacyFlag = rootView.findViewById(id);
      if (tvPrivacyFlag == null) {
        break missingId;
      }

      return new WidgetPrivacyFlagBinding((FrameLayout) rootView, containerPrivacy,
          tvPrivacyFlag);
    }
    // Only a missing tvPrivacyFlag reaches here, since it is the one id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
