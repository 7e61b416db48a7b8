/*
 * Binds the motivation ad pop-up layout, which has a background image view on top of the landscape
 * variant's views, to typed fields. inflate loads R.layout.motivation_ad_pop_layout and always
 * hands the root to bind. bind resolves the seven required children in a fixed order and stops at
 * the first one that is missing. The holder exposes the views as public final fields and cannot be
 * changed after bind returns it.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.RoundImageView;

public final class MotivationAdPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adPopBg;

  @NonNull
  public final TextView adPopTip;

  @NonNull
  public final TextView adPopTitle;

  @NonNull
  public final RoundImageView buyVipIv;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final RoundImageView watchVideoIv;

  @NonNull
  public final ImageView watchVideoTipIv;

  /**
   * Reachable only through bind, which guarantees that every argument is a non-null view found
   * under rootView.
   */
  private MotivationAdPopLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView adPopBg,
      @NonNull TextView adPopTip, @NonNull TextView adPopTitle, @NonNull RoundImageView buyVipIv,
      @NonNull ImageButton closeIb, @NonNull RoundImageView watchVideoIv,
      @NonNull ImageView watchVideoTipIv) {
    this.rootView = rootView;
    this.adPopBg = adPopBg;
    this.adPopTip = adPopTip;
    this.adPopTitle = adPopTitle;
    this.buyVipIv = buyVipIv;
    this.closeIb = closeIb;
    this.watchVideoIv = watchVideoIv;
    this.watchVideoTipIv = watchVideoTipIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotivationAdPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attachment, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MotivationAdPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and attachment is done manually below. Calling with
    // attachToParent true and a null parent throws when addView is called.
    View root = inflater.inflate(R.layout.motivation_ad_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotivationAdPopLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The views are checked in declaration order, starting with ad_pop_bg. If ad_pop_bg and
    // close_ib are both missing, the exception reports ad_pop_bg, because it is checked first.
    missingId: {
      id = R.id.ad_pop_bg;
      ImageView adPopBg = rootView.findViewById(id);
      if (adPopBg == null) {
        break missingId;
      }

      id = R.id.ad_pop_tip;
      TextView adPopTip = rootView.findViewById(id);
      if (adPopTip == null) {
        break missingId;
      }

      id = R.id.ad_pop_title;
      TextView adPopTitle = rootView.findViewById(id);
      if (adPopTitle == null) {
        break missingId;
      }

      id = R.id.buy_vip_iv;
      RoundImageView buyVipIv = rootView.findViewById(id);
      if (buyVipIv == null) {
        break missingId;
      }

      id = R.id.close_ib;
      ImageButton closeIb = rootView.findViewById(id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.watch_video_iv;
      RoundImageView watchVideoIv = rootView.findViewById(id);
      if (watchVideoIv == null) {
        break missingId;
      }

      id = R.id.watch_video_tip_iv;
      ImageView watchVideoTipIv = rootView.findViewById(id);
      if (watchVideoTipIv == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new MotivationAdPopLayoutBinding((LinearLayout) rootView, adPopBg, adPopTip,
          adPopTitle, buyVipIv, closeIb, watchVideoIv, watchVideoTipIv);
    }
    // getResourceName turns the ID into its package, type and entry name for the error message. It
    // throws if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
