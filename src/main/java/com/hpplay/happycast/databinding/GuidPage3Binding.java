/*
 * Binds the guid_page_3 layout, whose FrameLayout root holds an enter text, the guide image, two
 * clickable texts and the LinearLayout that contains a policy row. Inflating or binding both run
 * the same checks in bind, which fills all five fields or throws; a binding never holds a partial
 * set of views.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;

public final class GuidPage3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView enterTv;

  @NonNull
  public final ImageView guideIv;

  @NonNull
  public final TextView guidePolicyClickTv;

  @NonNull
  public final LinearLayout guidePolicyLl;

  @NonNull
  public final TextView guideUserAgreementClickTv;

  private GuidPage3Binding(@NonNull FrameLayout rootView, @NonNull TextView enterTv,
      @NonNull ImageView guideIv, @NonNull TextView guidePolicyClickTv,
      @NonNull LinearLayout guidePolicyLl, @NonNull TextView guideUserAgreementClickTv) {
    this.rootView = rootView;
    this.enterTv = enterTv;
    this.guideIv = guideIv;
    this.guidePolicyClickTv = guidePolicyClickTv;
    this.guidePolicyLl = guidePolicyLl;
    this.guideUserAgreementClickTv = guideUserAgreementClickTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidPage3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidPage3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the call returns the layout's own root; addView below
    // attaches it only when asked, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.guid_page_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidPage3Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in a fixed order and stop at the first absent view, so only that id is reported.
    // For example, if both guide_iv and guide_policy_ll are missing, id still holds guide_iv when
    // the block is left, and the message names guide_iv alone.
    missingId: {
      id = R.id.enter_tv;
      TextView enterTv = rootView.findViewById(id);
      if (enterTv == null) {
        break missingId;
      }

      id = R.id.guide_iv;
      ImageView guideIv = rootView.findViewById(id);
      if (guideIv == null) {
        break missingId;
      }

      id = R.id.guide_policy_click_tv;
      TextView guidePolicyClickTv = rootView.findViewById(id);
      if (guidePolicyClickTv == null) {
        break missingId;
      }

      id = R.id.guide_policy_ll;
      LinearLayout guidePolicyLl = rootView.findViewById(id);
      if (guidePolicyLl == null) {
        break missingId;
      }

      id = R.id.guide_user_agreement_click_tv;
      TextView guideUserAgreementClickTv = rootView.findViewById(id);
      if (guideUserAgreementClickTv == null) {
        break missingId;
      }

      // The cast expects a FrameLayout root; any other root type makes bind fail with a
      // ClassCastException after every lookup has passed.
      return new GuidPage3Binding((FrameLayout) rootView, enterTv, guideIv, guidePolicyClickTv,
          guidePolicyLl, guideUserAgreementClickTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
