/*
 * Binds the fragment_cast layout, whose root is a FrameLayout, to sixteen typed child views, from
 * plain layouts to the banner, the scroll view and two fragment containers. The inflate overloads
 * create the tree and defer to bind. bind looks the children up one by one in declaration order,
 * updating id before each lookup, and builds the binding only when all are present. Callers can
 * therefore rely on every public field being non-null. A layout lacking any of these ids fails
 * fast with a NullPointerException carrying the first missing id's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.CastContentView;
import com.hpplay.happycast.view.CastZoneView;
import com.hpplay.happycast.view.CustomNestedScrollView;
import com.hpplay.happycast.view.HomePageTopView;
import com.hpplay.happycast.view.ScrollGuideView;
import com.hpplay.happycast.view.SmartBarView;
import com.stx.xhb.xbanner.XBanner;

public final class FragmentCastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as plain View, so the lookup in bind accepts any view class for this id.
   */
  @NonNull
  public final View bannerBottomDriver;

  @NonNull
  public final XBanner bannerView;

  @NonNull
  public final FragmentContainerView cardFragmentView;

  @NonNull
  public final CastContentView castContent;

  @NonNull
  public final CastZoneView fragmentCastLayout;

  @NonNull
  public final FragmentContainerView fragmentCastResource;

  @NonNull
  public final ImageView guideImageView;

  @NonNull
  public final TextView guideTextView;

  @NonNull
  public final ImageView ivTopActivity;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * A ConstraintLayout nested inside the FrameLayout root, not the root itself; getRoot returns
   * the FrameLayout.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final FrameLayout recastViewContainer;

  @NonNull
  public final ScrollGuideView scrollGuideView;

  @NonNull
  public final CustomNestedScrollView scrollView;

  @NonNull
  public final SmartBarView smartBarView;

  @NonNull
  public final HomePageTopView topContainer;

  /**
   * Arguments arrive in the same order bind resolves them, and each is stored once in a final
   * field.
   */
  private FragmentCastBinding(@NonNull FrameLayout rootView, @NonNull View bannerBottomDriver,
      @NonNull XBanner bannerView, @NonNull FragmentContainerView cardFragmentView,
      @NonNull CastContentView castContent, @NonNull CastZoneView fragmentCastLayout,
      @NonNull FragmentContainerView fragmentCastResource, @NonNull ImageView guideImageView,
      @NonNull TextView guideTextView, @NonNull ImageView ivTopActivity,
      @NonNull LinearLayout llContainer, @NonNull ConstraintLayout mainContainer,
      @NonNull FrameLayout recastViewContainer, @NonNull ScrollGuideView scrollGuideView,
      @NonNull CustomNestedScrollView scrollView, @NonNull SmartBarView smartBarView,
      @NonNull HomePageTopView topContainer) {
    this.rootView = rootView;
    this.bannerBottomDriver = bannerBottomDriver;
    this.bannerView = bannerView;
    this.cardFragmentView = cardFragmentView;
    this.castContent = castContent;
    this.fragmentCastLayout = fragmentCastLayout;
    this.fragmentCastResource = fragmentCastResource;
    this.guideImageView = guideImageView;
    this.guideTextView = guideTextView;
    this.ivTopActivity = ivTopActivity;
    this.llContainer = llContainer;
    this.mainContainer = mainContainer;
    this.recastViewContainer = recastViewContainer;
    this.scrollGuideView = scrollGuideView;
    this.scrollView = scrollView;
    this.smartBarView = smartBarView;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCastBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached, without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, lets the inflater compute the root's layout params. The attach itself
    // happens only through addView, so a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCastBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.banner_bottom_driver;
      // Any view carrying this id satisfies the check, whatever its class; only its absence breaks
      // out.
      View bannerBottomDriver = ViewBindings.findChildViewById(rootView, id);
      if (bannerBottomDriver == null) {
        break missingId;
      }

      id = R.id.banner_view;
      // The remaining lookups are typed. A view with this id but of a different class causes
      // ClassCastException at the assignment instead of taking the missing-view path.
      XBanner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.card_fragment_view;
      FragmentContainerView cardFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (cardFragmentView == null) {
        break missingId;
      }

      id = R.id.cast_content;
      CastContentView castContent = ViewBindings.findChildViewById(rootView, id);
      if (castContent == null) {
        break missingId;
      }

      id = R.id.fragment_cast_layout;
      CastZoneView fragmentCastLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCastLayout == null) {
        break missingId;
      }

      id = R.id.fragment_cast_resource;
      FragmentContainerView fragmentCastResource = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCastResource == null) {
        break missingId;
      }

      id = R.id.guideImageView;
      ImageView guideImageView = ViewBindings.findChildViewById(rootView, id);
      if (guideImageView == null) {
        break missingId;
      }

      id = R.id.guideTextView;
      TextView guideTextView = ViewBindings.findChildViewById(rootView, id);
      if (guideTextView == null) {
        break missingId;
      }

      id = R.id.ivTopActivity;
      ImageView ivTopActivity = ViewBindings.findChildViewById(rootView, id);
      if (ivTopActivity == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.main_container;
      // Searched under rootView like any other child, even though it is itself a container for
      // other views.
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.recastViewContainer;
      FrameLayout recastViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (recastViewContainer == null) {
        break missingId;
      }

      id = R.id.scrollGuideView;
      ScrollGuideView scrollGuideView = ViewBindings.findChildViewById(rootView, id);
      if (scrollGuideView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      CustomNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.smart_bar_view;
      SmartBarView smartBarView = ViewBindings.findChildViewById(rootView, id);
      if (smartBarView == null) {
        break missingId;
      }

      id = R.id.top_container;
      HomePageTopView topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        // Getting past this check means all sixteen lookups succeeded. A failure at any earlier
        // one skips the rest; for example, a missing llContainer leaves main_container through
        // top_container unchecked.
        break missingId;
      }

      // Casts the root to FrameLayout, so binding a view tree with a different root type throws
      // ClassCastException even when every child exists.
      return new FragmentCastBinding((FrameLayout) rootView, bannerBottomDriver, bannerView,
          cardFragmentView, castContent, fragmentCastLayout, fragmentCastResource, guideImageView,
          guideTextView, ivTopActivity, llContainer, mainContainer, recastViewContainer,
          scrollGuideView, scrollView, smartBarView, topContainer);
    }
    // Uses the id left by the failed lookup. getResourceName gives the package:id/entry form, so
    // the message ends in id/scroll_view when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
