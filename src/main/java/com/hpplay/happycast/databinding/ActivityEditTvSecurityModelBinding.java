/*
 * Gives typed access to the activity_edit_tv_security_model layout: a LinearLayout root and six
 * required child views. Either inflate overload creates the tree and passes its root to bind. bind
 * finds each child by id in order, throws on the first one missing, and otherwise constructs the
 * binding with final, non-null references.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityEditTvSecurityModelBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to LinearLayout, and handed back by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreementClickTv;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final CheckBox readAgreementCb;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvSecurityModel;

  /**
   * Reachable only from bind once all six views have been found; it performs no checks of its own.
   */
  private ActivityEditTvSecurityModelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agreementClickTv, @NonNull TextView btnCancel, @NonNull TextView btnConfirm,
      @NonNull CheckBox readAgreementCb, @NonNull RelativeLayout titleBar,
      @NonNull TextView tvSecurityModel) {
    this.rootView = rootView;
    this.agreementClickTv = agreementClickTv;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.readAgreementCb = readAgreementCb;
    this.titleBar = titleBar;
    this.tvSecurityModel = tvSecurityModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditTvSecurityModelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; getRoot() must be added to a window or container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditTvSecurityModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root LayoutParams matching that parent; the
    // addView call below needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_edit_tv_security_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditTvSecurityModelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before every search so a break carries the missing one out. Example: if
    // agreement_click_tv is present and btn_cancel is not, the exception names btn_cancel and the
    // last four lookups never run.
    missingId: {
      id = R.id.agreement_click_tv;
      TextView agreementClickTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementClickTv == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.read_agreement_cb;
      CheckBox readAgreementCb = ViewBindings.findChildViewById(rootView, id);
      if (readAgreementCb == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_security_model;
      TextView tvSecurityModel = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityModel == null) {
        break missingId;
      }

      // Cast only after every required view is present, so a missing child is reported ahead of
      // any wrong root type.
      return new ActivityEditTvSecurityModelBinding((LinearLayout) rootView, agreementClickTv,
          btnCancel, btnConfirm, readAgreementCb, titleBar, tvSecurityModel);
    }
    // Only reached by a break; the id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
