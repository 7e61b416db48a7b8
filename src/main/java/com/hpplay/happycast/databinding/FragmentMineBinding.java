/*
 * Holds typed references to the views of the fragment_mine layout, whose root is a
 * NestedScrollView, so callers reach each view through a final field instead of searching the
 * tree. Both inflate methods create the view tree and end in bind, and bind can also be called
 * alone on a root that was inflated elsewhere. bind looks up every required child by its R.id in a
 * fixed order, and it reaches the private constructor only once all of them are found, so every
 * public field is non-null after construction. A missing child stops the lookup with a
 * NullPointerException that names the resource of the first absent id.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.banner.BannerLayout;
import com.hpplay.happycast.view.widget.MultipleItemView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * The inflated root. mineFragmentSv holds this same object, because bind assigns both from the
   * rootView argument.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout flMessage;

  @NonNull
  public final BannerLayout fragmentMineBanner;

  @NonNull
  public final RelativeLayout fragmentMineBannerRl;

  @NonNull
  public final BannerLayout fragmentMineBannerTop;

  @NonNull
  public final LinearLayout fragmentMineDot;

  @NonNull
  public final HorizontalScrollView hsvVipInfos;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final LinearLayout llVipInfos;

  @NonNull
  public final ConstraintLayout llytLogin;

  @NonNull
  public final TextView loginContentTv;

  @NonNull
  public final TextView mineCardTv;

  @NonNull
  public final TextView mineDeviceManagerTv;

  @NonNull
  public final TextView mineEnterpriseTv;

  /**
   * Not a separate child: bind takes it from the root itself, so it is identical to getRoot().
   */
  @NonNull
  public final NestedScrollView mineFragmentSv;

  @NonNull
  public final TextView mineNfcTv;

  @NonNull
  public final TextView mineOrderTv;

  @NonNull
  public final TextView minePartnerTv;

  @NonNull
  public final TextView mineSassManager;

  @NonNull
  public final MultipleItemView mvAbout;

  @NonNull
  public final MultipleItemView mvFeedback;

  @NonNull
  public final MultipleItemView mvHelp;

  @NonNull
  public final MultipleItemView mvKefu;

  @NonNull
  public final MultipleItemView mvSetting;

  @NonNull
  public final LinearLayout shareActivityGroupView;

  @NonNull
  public final ImageView shareActivityIv;

  @NonNull
  public final TextView shareActivityTv;

  @NonNull
  public final LinearLayout topContainer;

  /**
   * Declared as a plain View, so any view type under R.id.vMessageDot satisfies bind, and a caller
   * that needs a subclass must cast it.
   */
  @NonNull
  public final View vMessageDot;

  /**
   * Also a plain View, for the same reason as vMessageDot.
   */
  @NonNull
  public final View vVipFlag;

  /**
   * Only bind calls this private constructor, after checking that every argument is non-null. It
   * only stores references, so the views stay in the tree under rootView and nothing is copied.
   */
  private FragmentMineBinding(@NonNull NestedScrollView rootView, @NonNull RelativeLayout flMessage,
      @NonNull BannerLayout fragmentMineBanner, @NonNull RelativeLayout fragmentMineBannerRl,
      @NonNull BannerLayout fragmentMineBannerTop, @NonNull LinearLayout fragmentMineDot,
      @NonNull HorizontalScrollView hsvVipInfos, @NonNull ImageView ivArrow,
      @NonNull ImageView ivMessage, @NonNull ImageView ivUser, @NonNull LinearLayout llVipInfos,
      @NonNull ConstraintLayout llytLogin, @NonNull TextView loginContentTv,
      @NonNull TextView mineCardTv, @NonNull TextView mineDeviceManagerTv,
      @NonNull TextView mineEnterpriseTv, @NonNull NestedScrollView mineFragmentSv,
      @NonNull TextView mineNfcTv, @NonNull TextView mineOrderTv, @NonNull TextView minePartnerTv,
      @NonNull TextView mineSassManager, @NonNull MultipleItemView mvAbout,
      @NonNull MultipleItemView mvFeedback, @NonNull MultipleItemView mvHelp,
      @NonNull MultipleItemView mvKefu, @NonNull MultipleItemView mvSetting,
      @NonNull LinearLayout shareActivityGroupView, @NonNull ImageView shareActivityIv,
      @NonNull TextView shareActivityTv, @NonNull LinearLayout topContainer,
      @NonNull View vMessageDot, @NonNull View vVipFlag) {
    this.rootView = rootView;
    this.flMessage = flMessage;
    this.fragmentMineBanner = fragmentMineBanner;
    this.fragmentMineBannerRl = fragmentMineBannerRl;
    this.fragmentMineBannerTop = fragmentMineBannerTop;
    this.fragmentMineDot = fragmentMineDot;
    this.hsvVipInfos = hsvVipInfos;
    this.ivArrow = ivArrow;
    this.ivMessage = ivMessage;
    this.ivUser = ivUser;
    this.llVipInfos = llVipInfos;
    this.llytLogin = llytLogin;
    this.loginContentTv = loginContentTv;
    this.mineCardTv = mineCardTv;
    this.mineDeviceManagerTv = mineDeviceManagerTv;
    this.mineEnterpriseTv = mineEnterpriseTv;
    this.mineFragmentSv = mineFragmentSv;
    this.mineNfcTv = mineNfcTv;
    this.mineOrderTv = mineOrderTv;
    this.minePartnerTv = minePartnerTv;
    this.mineSassManager = mineSassManager;
    this.mvAbout = mvAbout;
    this.mvFeedback = mvFeedback;
    this.mvHelp = mvHelp;
    this.mvKefu = mvKefu;
    this.mvSetting = mvSetting;
    this.shareActivityGroupView = shareActivityGroupView;
    this.shareActivityIv = shareActivityIv;
    this.shareActivityTv = shareActivityTv;
    this.topContainer = topContainer;
    this.vMessageDot = vMessageDot;
    this.vVipFlag = vVipFlag;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView. The result is the same instance as
   * mineFragmentSv.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and stays detached.
   * Same as inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is then
   * called on it.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build LayoutParams that suit
    // parent while leaving the root unattached. The explicit addView below then decides attachment
    // on its own.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when bind throws for a missing view, an attached root is
    // already inside parent.
    return bind(root);
  }

  /**
   * Accepts any root inflated from fragment_mine. A root that lacks one of the required ids fails
   * with NullPointerException. A root that is not a NestedScrollView fails with ClassCastException
   * at the cast below, once the lookups before it have succeeded.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block sends every failed lookup to the shared error path after it. When a break
    // fires, id holds the id that was just tried. Example: if fragment_mine_banner is absent,
    // flMessage is found, id becomes R.id.fragment_mine_banner, the break fires, and no later
    // lookup is attempted.
    missingId: {
      // flMessage is checked first, so its id is the one reported when the layout lacks several of
      // these views at once.
      id = R.id.flMessage;
      RelativeLayout flMessage = ViewBindings.findChildViewById(rootView, id);
      if (flMessage == null) {
        break missingId;
      }

      id = R.id.fragment_mine_banner;
      BannerLayout fragmentMineBanner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMineBanner == null) {
        break missingId;
      }

      id = R.id.fragment_mine_banner_rl;
      RelativeLayout fragmentMineBannerRl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMineBannerRl == null) {
        break missingId;
      }

      id = R.id.fragment_mine_banner_top;
      BannerLayout fragmentMineBannerTop = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMineBannerTop == null) {
        break missingId;
      }

      id = R.id.fragment_mine_dot;
      LinearLayout fragmentMineDot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMineDot == null) {
        break missingId;
      }

      id = R.id.hsvVipInfos;
      HorizontalScrollView hsvVipInfos = ViewBindings.findChildViewById(rootView, id);
      if (hsvVipInfos == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.llVipInfos;
      LinearLayout llVipInfos = ViewBindings.findChildViewById(rootView, id);
      if (llVipInfos == null) {
        break missingId;
      }

      id = R.id.llyt_login;
      ConstraintLayout llytLogin = ViewBindings.findChildViewById(rootView, id);
      if (llytLogin == null) {
        break missingId;
      }

      id = R.id.login_content_tv;
      TextView loginContentTv = ViewBindings.findChildViewById(rootView, id);
      if (loginContentTv == null) {
        break missingId;
      }

      id = R.id.mine_card_tv;
      TextView mineCardTv = ViewBindings.findChildViewById(rootView, id);
      if (mineCardTv == null) {
        break missingId;
      }

      id = R.id.mine_device_manager_tv;
      TextView mineDeviceManagerTv = ViewBindings.findChildViewById(rootView, id);
      if (mineDeviceManagerTv == null) {
        break missingId;
      }

      id = R.id.mine_enterprise_tv;
      TextView mineEnterpriseTv = ViewBindings.findChildViewById(rootView, id);
      if (mineEnterpriseTv == null) {
        break missingId;
      }

      // This view is not looked up by id. The root itself serves as mineFragmentSv, and id is not
      // changed here. Every later step assigns id before its own lookup, so a later failure still
      // reports the correct name.
      NestedScrollView mineFragmentSv = (NestedScrollView) rootView;

      id = R.id.mine_nfc_tv;
      TextView mineNfcTv = ViewBindings.findChildViewById(rootView, id);
      if (mineNfcTv == null) {
        break missingId;
      }

      id = R.id.mine_order_tv;
      TextView mineOrderTv = ViewBindings.findChildViewById(rootView, id);
      if (mineOrderTv == null) {
        break missingId;
      }

      id = R.id.mine_partner_tv;
      TextView minePartnerTv = ViewBindings.findChildViewById(rootView, id);
      if (minePartnerTv == null) {
        break missingId;
      }

      id = R.id.mine_sass_manager;
      TextView mineSassManager = ViewBindings.findChildViewById(rootView, id);
      if (mineSassManager == null) {
        break missingId;
      }

      id = R.id.mv_about;
      MultipleItemView mvAbout = ViewBindings.findChildViewById(rootView, id);
      if (mvAbout == null) {
        break missingId;
      }

      id = R.id.mv_feedback;
      MultipleItemView mvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (mvFeedback == null) {
        break missingId;
      }

      id = R.id.mv_help;
      MultipleItemView mvHelp = ViewBindings.findChildViewById(rootView, id);
      if (mvHelp == null) {
        break missingId;
      }

      id = R.id.mv_kefu;
      MultipleItemView mvKefu = ViewBindings.findChildViewById(rootView, id);
      if (mvKefu == null) {
        break missingId;
      }

      id = R.id.mv_setting;
      MultipleItemView mvSetting = ViewBindings.findChildViewById(rootView, id);
      if (mvSetting == null) {
        break missingId;
      }

      id = R.id.shareActivityGroupView;
      LinearLayout shareActivityGroupView = ViewBindings.findChildViewById(rootView, id);
      if (shareActivityGroupView == null) {
        break missingId;
      }

      id = R.id.shareActivityIv;
      ImageView shareActivityIv = ViewBindings.findChildViewById(rootView, id);
      if (shareActivityIv == null) {
        break missingId;
      }

      id = R.id.shareActivityTv;
      TextView shareActivityTv = ViewBindings.findChildViewById(rootView, id);
      if (shareActivityTv == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.vMessageDot;
      View vMessageDot = ViewBindings.findChildViewById(rootView, id);
      if (vMessageDot == null) {
        break missingId;
      }

      id = R.id.vVipFlag;
      View vVipFlag = ViewBindings.findChildViewById(rootView, id);
      if (vVipFlag == null) {
        break missingId;
      }

      // Reached only when all 30 id lookups have succeeded. The root is passed twice: once as
      // rootView and once, already cast, as mineFragmentSv.
      return new FragmentMineBinding((NestedScrollView) rootView, flMessage, fragmentMineBanner,
          fragmentMineBannerRl, fragmentMineBannerTop, fragmentMineDot, hsvVipInfos, ivArrow,
          ivMessage, ivUser, llVipInfos, llytLogin, loginContentTv, mineCardTv, mineDeviceManagerTv,
          mineEnterpriseTv, mineFragmentSv, mineNfcTv, mineOrderTv, minePartnerTv, mineSassManager,
          mvAbout, mvFeedback, mvHelp, mvKefu, mvSetting, shareActivityGroupView, shareActivityIv,
          shareActivityTv, topContainer, vMessageDot, vVipFlag);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
