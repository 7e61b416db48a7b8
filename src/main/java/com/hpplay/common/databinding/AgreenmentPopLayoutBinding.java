/*
 * Binds the agreenment_pop_layout views, six TextViews and one RelativeLayout under a LinearLayout
 * root, to public final fields. The inflate overloads inflate the layout and pass the root to
 * bind. Bind finds each child in a fixed order and either constructs the binding or throws on the
 * first absent one. Callers read the fields directly and reach the root through getRoot.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class AgreenmentPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView policyClickTv;

  /**
   * If the view with id policy_rl is not a RelativeLayout, the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout policyRl;

  @NonNull
  public final TextView thirdShareInfoTv;

  @NonNull
  public final TextView userAgreementTv;

  @NonNull
  public final TextView youngAgreementTv;

  private AgreenmentPopLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAgree,
      @NonNull TextView nameTv, @NonNull TextView policyClickTv, @NonNull RelativeLayout policyRl,
      @NonNull TextView thirdShareInfoTv, @NonNull TextView userAgreementTv,
      @NonNull TextView youngAgreementTv) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.nameTv = nameTv;
    this.policyClickTv = policyClickTv;
    this.policyRl = policyRl;
    this.thirdShareInfoTv = thirdShareInfoTv;
    this.userAgreementTv = userAgreementTv;
    this.youngAgreementTv = youngAgreementTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreenmentPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached
    // nowhere; the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreenmentPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.agreenment_pop_layout, parent, false);
    if (attachToParent) {
      // The view is added only here, after a detached inflate, so it is attached once at most;
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreenmentPopLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // Lookups run in constructor parameter order, and the first null ends the search, so later ids
    // are never checked.
    missingId: {
      id = R.id.btn_agree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.policy_click_tv;
      TextView policyClickTv = ViewBindings.findChildViewById(rootView, id);
      if (policyClickTv == null) {
        break missingId;
      }

      id = R.id.policy_rl;
      RelativeLayout policyRl = ViewBindings.findChildViewById(rootView, id);
      if (policyRl == null) {
        break missingId;
      }

      id = R.id.third_share_info_tv;
      TextView thirdShareInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (thirdShareInfoTv == null) {
        break missingId;
      }

      id = R.id.user_agreement_tv;
      TextView userAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementTv == null) {
        break missingId;
      }

      id = R.id.young_agreement_tv;
      TextView youngAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (youngAgreementTv == null) {
        break missingId;
      }

      return new AgreenmentPopLayoutBinding((LinearLayout) rootView, btnAgree, nameTv,
          policyClickTv, policyRl, thirdShareInfoTv, userAgreementTv, youngAgreementTv);
    }
    // When btn_agree and name_tv exist but policy_click_tv does not, id is R.id.policy_click_tv at
    // the break, and getResourceName returns its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
