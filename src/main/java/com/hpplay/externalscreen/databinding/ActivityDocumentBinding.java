/*
 * Binds the document screen layout to typed references. `inflate` builds the view tree from its
 * layout resource and passes the root to `bind`. `bind` looks up each of eight required children
 * by id and builds a holder only when all are found. Callers either inflate a new tree or call
 * `bind` on a tree they already have. In both cases a missing child stops binding with a
 * NullPointerException naming the id, so no partly filled object is ever returned.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;

public final class ActivityDocumentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through `getRoot`; `bind` requires it to
   * be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final CheckBox privateModelCheckBox;

  @NonNull
  public final LinearLayout privateModelContainer;

  @NonNull
  public final ImageButton privateModelTipButton;

  @NonNull
  public final RelativeLayout recentDocButton;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleText;

  /**
   * Only `bind` calls this, after every lookup has succeeded, so each public field is non-null
   * once an instance exists.
   */
  private ActivityDocumentBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backButton,
      @NonNull LinearLayout containerLayout, @NonNull CheckBox privateModelCheckBox,
      @NonNull LinearLayout privateModelContainer, @NonNull ImageButton privateModelTipButton,
      @NonNull RelativeLayout recentDocButton, @NonNull RelativeLayout titleBar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.containerLayout = containerLayout;
    this.privateModelCheckBox = privateModelCheckBox;
    this.privateModelContainer = privateModelContainer;
    this.privateModelTipButton = privateModelTipButton;
    this.recentDocButton = recentDocButton;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is attached nowhere and its layout_ attributes get no matching
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that `bind` always receives the inflated root itself,
    // which `inflate` would not return if it attached. The parent, if given, still supplies layout
    // params. When `attachToParent` is true the parent must be non-null, because `addView` is then
    // called on it.
    View root = inflater.inflate(R.layout.activity_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // Lookups run in field order, so when several views are missing the error names the earliest.
    // For example, if both container_ll and title_tv are absent, the message names container_ll
    // and title_tv is never looked up.
    missingId: {
      id = R.id.back_ib;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.container_ll;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.private_model_cb;
      CheckBox privateModelCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (privateModelCheckBox == null) {
        break missingId;
      }

      id = R.id.private_model_container;
      LinearLayout privateModelContainer = ViewBindings.findChildViewById(rootView, id);
      if (privateModelContainer == null) {
        break missingId;
      }

      id = R.id.private_model_tip_ib;
      ImageButton privateModelTipButton = ViewBindings.findChildViewById(rootView, id);
      if (privateModelTipButton == null) {
        break missingId;
      }

      id = R.id.recent_doc_btn;
      RelativeLayout recentDocButton = ViewBindings.findChildViewById(rootView, id);
      if (recentDocButton == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout, even when
      // every child was found.
      return new ActivityDocumentBinding((FrameLayout) rootView, backButton, containerLayout,
          privateModelCheckBox, privateModelContainer, privateModelTipButton, recentDocButton,
          titleBar, titleText);
    }
    // `getResourceName` gives the full package:type/entry name, so the message ends with something
    // like id/back_ib.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
