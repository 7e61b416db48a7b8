/*
 * Holds typed references to the views of the activity_young_model layout so callers avoid repeated
 * lookups. Both inflate overloads lead into bind, which resolves eight child ids against the
 * inflated root. It builds the binding, with final fields, only when every view is present, and
 * otherwise throws a NullPointerException naming the first absent id. The root must be a
 * LinearLayout, because bind casts it to that type and getRoot returns it.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityYoungModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout agreementLl;

  @NonNull
  public final RelativeLayout btnClose;

  @NonNull
  public final TextView btnOpen;

  @NonNull
  public final LinearLayout btnOpenLl;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CheckBox readAgreementCb;

  @NonNull
  public final TextView youngAgreementTv;

  @NonNull
  public final TextView youngTitleTv;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private ActivityYoungModelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout agreementLl, @NonNull RelativeLayout btnClose,
      @NonNull TextView btnOpen, @NonNull LinearLayout btnOpenLl, @NonNull FrameLayout container,
      @NonNull CheckBox readAgreementCb, @NonNull TextView youngAgreementTv,
      @NonNull TextView youngTitleTv) {
    this.rootView = rootView;
    this.agreementLl = agreementLl;
    this.btnClose = btnClose;
    this.btnOpen = btnOpen;
    this.btnOpenLl = btnOpenLl;
    this.container = container;
    this.readAgreementCb = readAgreementCb;
    this.youngAgreementTv = youngAgreementTv;
    this.youngTitleTv = youngTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoungModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoungModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater generate the root's layout
    // params but delays attaching it. When attachToParent is true, the parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_young_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoungModelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.agreement_ll;
      // Assigning to a typed local casts the found view, so a view with this id but another class
      // fails with ClassCastException rather than being reported as missing.
      LinearLayout agreementLl = ViewBindings.findChildViewById(rootView, id);
      if (agreementLl == null) {
        break missingId;
      }

      id = R.id.btn_close;
      RelativeLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_open;
      TextView btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.btn_open_ll;
      LinearLayout btnOpenLl = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenLl == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.read_agreement_cb;
      CheckBox readAgreementCb = ViewBindings.findChildViewById(rootView, id);
      if (readAgreementCb == null) {
        break missingId;
      }

      id = R.id.young_agreement_tv;
      TextView youngAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (youngAgreementTv == null) {
        break missingId;
      }

      id = R.id.young_title_tv;
      TextView youngTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (youngTitleTv == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException here, after all children were found.
      return new ActivityYoungModelBinding((LinearLayout) rootView, agreementLl, btnClose, btnOpen,
          btnOpenLl, container, readAgreementCb, youngAgreementTv, youngTitleTv);
    }
    // Reached only through a break; the numeric id is turned back into its resource name for a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
