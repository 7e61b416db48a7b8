/*
 * Gives typed access to the activity_connected layout: its LinearLayout root and fourteen required
 * child views. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * each child by id in a fixed order and throws on the first one it cannot find. Only when every
 * lookup succeeds does it call the private constructor, so a binding never holds a partial set of
 * views. The fields are final and set once, so a different tree needs a new call to bind.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.CastContentView;
import com.hpplay.happycast.view.banner.BannerLayout;

public final class ActivityConnectedBinding implements ViewBinding {
  /**
   * The exact view given to bind, cast to LinearLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null, like every public field here, because bind refuses any tree in which one of these
   * views cannot be found.
   */
  @NonNull
  public final TextView backHomeTv;

  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final BannerLayout bannerBottom;

  @NonNull
  public final ConstraintLayout connectArea;

  @NonNull
  public final CastContentView contentView;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView deviceUpgradeTv;

  @NonNull
  public final RelativeLayout disConnectBtn;

  @NonNull
  public final RelativeLayout switchBtn;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView tvIconIv;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRouter;

  /**
   * Private, so instances come only from bind after all fourteen lookups have passed; the
   * references are stored without any further check.
   */
  private ActivityConnectedBinding(@NonNull LinearLayout rootView, @NonNull TextView backHomeTv,
      @NonNull ImageButton backIb, @NonNull BannerLayout bannerBottom,
      @NonNull ConstraintLayout connectArea, @NonNull CastContentView contentView,
      @NonNull TextView descTv, @NonNull TextView deviceUpgradeTv,
      @NonNull RelativeLayout disConnectBtn, @NonNull RelativeLayout switchBtn,
      @NonNull LinearLayout titleBar, @NonNull TextView titleTv, @NonNull ImageView tvIconIv,
      @NonNull TextView tvName, @NonNull TextView tvRouter) {
    this.rootView = rootView;
    this.backHomeTv = backHomeTv;
    this.backIb = backIb;
    this.bannerBottom = bannerBottom;
    this.connectArea = connectArea;
    this.contentView = contentView;
    this.descTv = descTv;
    this.deviceUpgradeTv = deviceUpgradeTv;
    this.disConnectBtn = disConnectBtn;
    this.switchBtn = switchBtn;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
    this.tvIconIv = tvIconIv;
    this.tvName = tvName;
    this.tvRouter = tvRouter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no LayoutParams from a
    // container; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create LayoutParams that fit the
    // parent's type without adding the view yet.
    View root = inflater.inflate(R.layout.activity_connected, parent, false);
    // Attaching separately keeps root as the inflated layout itself for bind; with attachToParent
    // true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching, so after a break id still names the view that was not
    // found. Example: if back_home_tv is found but back_ib is absent, id holds R.id.back_ib, the
    // remaining twelve lookups are skipped, and the message names back_ib.
    missingId: {
      id = R.id.back_home_tv;
      // findChildViewById returns null rather than throwing when nothing matches, which is what
      // lets each check break out of the block.
      TextView backHomeTv = ViewBindings.findChildViewById(rootView, id);
      if (backHomeTv == null) {
        break missingId;
      }

      id = R.id.back_ib;
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.banner_bottom;
      BannerLayout bannerBottom = ViewBindings.findChildViewById(rootView, id);
      if (bannerBottom == null) {
        break missingId;
      }

      id = R.id.connect_area;
      ConstraintLayout connectArea = ViewBindings.findChildViewById(rootView, id);
      if (connectArea == null) {
        break missingId;
      }

      id = R.id.content_view;
      CastContentView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.device_upgrade_tv;
      TextView deviceUpgradeTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceUpgradeTv == null) {
        break missingId;
      }

      id = R.id.dis_connect_btn;
      RelativeLayout disConnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (disConnectBtn == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      RelativeLayout switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tv_icon_iv;
      ImageView tvIconIv = ViewBindings.findChildViewById(rootView, id);
      if (tvIconIv == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_router;
      TextView tvRouter = ViewBindings.findChildViewById(rootView, id);
      if (tvRouter == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded; a root that is not a LinearLayout
      // fails here with ClassCastException, not with the missing-view message.
      return new ActivityConnectedBinding((LinearLayout) rootView, backHomeTv, backIb,
          bannerBottom, connectArea, contentView, descTv, deviceUpgradeTv, disConnectBtn,
          switchBtn, titleBar, titleTv, tvIconIv, tvName, tvRouter);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name so the message shows which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
