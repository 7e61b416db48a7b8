/*
 * Binds the activity_stopped_meeting layout to typed fields. inflate loads the layout, attaches it
 * to a parent if asked, and passes the root to bind. bind looks up sixteen child views by id in a
 * fixed order and stores them in the final fields of a new instance. A layout that lacks any of
 * these ids fails with a NullPointerException naming the first absent one, so no instance ever
 * holds a null view. The root must be a LinearLayout because bind casts it before constructing,
 * and callers reach the whole hierarchy through getRoot.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.UsageSelectionView;
import com.hpplay.happycast.view.banner.BannerLayout;
import com.opensource.svgaplayer.SVGAImageView;

public final class ActivityStoppedMeetingBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, private and exposed only through getRoot; bind fills it
   * by casting, so the layout's root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is assigned once, from the lookup bind made under the matching R.id
   * entry, and is non-null whenever an instance exists.
   */
  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final BannerLayout banner;

  @NonNull
  public final TextView buyVipTv;

  @NonNull
  public final FrameLayout feedNativeAdContainer;

  @NonNull
  public final LinearLayout questionView;

  @NonNull
  public final TextView reCastTv;

  @NonNull
  public final LinearLayout reCastViewGroup;

  @NonNull
  public final ImageButton stopLeftIb;

  @NonNull
  public final TextView stopLeftTv;

  @NonNull
  public final ImageButton stopRightIb;

  @NonNull
  public final TextView stopRightTv;

  @NonNull
  public final SVGAImageView svgaImageViewDz;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView usageSelectionTitleTv;

  @NonNull
  public final UsageSelectionView usageSelectionView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * it stores references and does no lookups itself.
   */
  private ActivityStoppedMeetingBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backIb,
      @NonNull BannerLayout banner, @NonNull TextView buyVipTv,
      @NonNull FrameLayout feedNativeAdContainer, @NonNull LinearLayout questionView,
      @NonNull TextView reCastTv, @NonNull LinearLayout reCastViewGroup,
      @NonNull ImageButton stopLeftIb, @NonNull TextView stopLeftTv,
      @NonNull ImageButton stopRightIb, @NonNull TextView stopRightTv,
      @NonNull SVGAImageView svgaImageViewDz, @NonNull RelativeLayout titleBar,
      @NonNull TextView titleTv, @NonNull TextView usageSelectionTitleTv,
      @NonNull UsageSelectionView usageSelectionView) {
    this.rootView = rootView;
    this.backIb = backIb;
    this.banner = banner;
    this.buyVipTv = buyVipTv;
    this.feedNativeAdContainer = feedNativeAdContainer;
    this.questionView = questionView;
    this.reCastTv = reCastTv;
    this.reCastViewGroup = reCastViewGroup;
    this.stopLeftIb = stopLeftIb;
    this.stopLeftTv = stopLeftTv;
    this.stopRightIb = stopRightIb;
    this.stopRightTv = stopRightTv;
    this.svgaImageViewDz = svgaImageViewDz;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
    this.usageSelectionTitleTv = usageSelectionTitleTv;
    this.usageSelectionView = usageSelectionView;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the view to show or attach.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params supplied by a
   * parent.
   */
  @NonNull
  public static ActivityStoppedMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is passed to the inflater only so it can build fitting layout params;
   * attaching is done separately by addView. A true attachToParent with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivityStoppedMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stopped_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityStoppedMeetingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // The ids are checked in field order and the block is left at the first failure. If both
      // banner and title_tv are absent, only banner is reported.
      id = R.id.back_ib;
      // findChildViewById returns null when no descendant of the root has the id. A view that has
      // the id but is of another class throws ClassCastException at this assignment instead of
      // breaking out.
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.banner;
      BannerLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.buyVipTv;
      TextView buyVipTv = ViewBindings.findChildViewById(rootView, id);
      if (buyVipTv == null) {
        break missingId;
      }

      id = R.id.feed_native_ad_container;
      FrameLayout feedNativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedNativeAdContainer == null) {
        break missingId;
      }

      id = R.id.question_view;
      LinearLayout questionView = ViewBindings.findChildViewById(rootView, id);
      if (questionView == null) {
        break missingId;
      }

      id = R.id.reCastTv;
      TextView reCastTv = ViewBindings.findChildViewById(rootView, id);
      if (reCastTv == null) {
        break missingId;
      }

      id = R.id.reCastViewGroup;
      LinearLayout reCastViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (reCastViewGroup == null) {
        break missingId;
      }

      id = R.id.stopLeftIb;
      ImageButton stopLeftIb = ViewBindings.findChildViewById(rootView, id);
      if (stopLeftIb == null) {
        break missingId;
      }

      id = R.id.stopLeftTv;
      TextView stopLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (stopLeftTv == null) {
        break missingId;
      }

      id = R.id.stopRightIb;
      ImageButton stopRightIb = ViewBindings.findChildViewById(rootView, id);
      if (stopRightIb == null) {
        break missingId;
      }

      id = R.id.stopRightTv;
      TextView stopRightTv = ViewBindings.findChildViewById(rootView, id);
      if (stopRightTv == null) {
        break missingId;
      }

      id = R.id.svgaImageViewDz;
      SVGAImageView svgaImageViewDz = ViewBindings.findChildViewById(rootView, id);
      if (svgaImageViewDz == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.usage_selection_title_tv;
      TextView usageSelectionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (usageSelectionTitleTv == null) {
        break missingId;
      }

      id = R.id.usage_selection_view;
      UsageSelectionView usageSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (usageSelectionView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityStoppedMeetingBinding((LinearLayout) rootView, backIb, banner, buyVipTv,
          feedNativeAdContainer, questionView, reCastTv, reCastViewGroup, stopLeftIb, stopLeftTv,
          stopRightIb, stopRightTv, svgaImageViewDz, titleBar, titleTv, usageSelectionTitleTv,
          usageSelectionView);
    }
    // Reached only through a break, so id holds the first absent view. getResourceName gives a
    // name such as package:id/banner, and the message becomes "Missing required view with ID:
    // package:id/banner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
