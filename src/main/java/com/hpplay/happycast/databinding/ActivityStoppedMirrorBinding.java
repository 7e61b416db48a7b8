/*
 * Binds the activity_stopped_mirror layout to sixteen typed child views under a LinearLayout root.
 * They include a FeedBackView, a RatingStar, a DrawableCenterTextView and an XBanner. inflate
 * builds the tree and passes its root to bind. bind checks each child in field order and throws a
 * NullPointerException naming the first missing ID. Every field is final and is set once by the
 * private constructor.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.FeedBackView;
import com.hpplay.happycast.view.widget.RatingStar;
import com.hpplay.view.widget.DrawableCenterTextView;
import com.stx.xhb.xbanner.XBanner;

public final class ActivityStoppedMirrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backHomeTv;

  /**
   * Looked up by R.id.back_ib, the same ID constant that ActivityFreeCastBinding uses for its back
   * button.
   */
  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final FeedBackView feedbackView;

  @NonNull
  public final TextView goBuyTv;

  @NonNull
  public final RatingStar ratingStar;

  @NonNull
  public final TextView ratingStarDesc;

  /**
   * Typed as DrawableCenterTextView, so the view with this ID in the layout must be that class or
   * a subclass of it.
   */
  @NonNull
  public final DrawableCenterTextView remainderTimeTv;

  /**
   * An XBanner from the xbanner library; bind only finds it and does not configure it.
   */
  @NonNull
  public final XBanner resourceXb;

  /**
   * stopViewOne and stopViewTwo are both required, so the layout must contain both views even if
   * only one is shown at a time.
   */
  @NonNull
  public final LinearLayout stopViewOne;

  @NonNull
  public final LinearLayout stopViewTwo;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvLabelHasStop;

  @NonNull
  public final TextView tvLabelStopDes;

  @NonNull
  public final TextView tvLabelStopReason;

  @NonNull
  public final TextView tvLabelStopTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that all sixteen
   * children are non-null.
   */
  private ActivityStoppedMirrorBinding(@NonNull LinearLayout rootView, @NonNull TextView backHomeTv,
      @NonNull ImageButton backIb, @NonNull FeedBackView feedbackView, @NonNull TextView goBuyTv,
      @NonNull RatingStar ratingStar, @NonNull TextView ratingStarDesc,
      @NonNull DrawableCenterTextView remainderTimeTv, @NonNull XBanner resourceXb,
      @NonNull LinearLayout stopViewOne, @NonNull LinearLayout stopViewTwo,
      @NonNull LinearLayout titleBar, @NonNull TextView titleTv,
      @NonNull TextView tvLabelHasStop, @NonNull TextView tvLabelStopDes,
      @NonNull TextView tvLabelStopReason, @NonNull TextView tvLabelStopTitle) {
    this.rootView = rootView;
    this.backHomeTv = backHomeTv;
    this.backIb = backIb;
    this.feedbackView = feedbackView;
    this.goBuyTv = goBuyTv;
    this.ratingStar = ratingStar;
    this.ratingStarDesc = ratingStarDesc;
    this.remainderTimeTv = remainderTimeTv;
    this.resourceXb = resourceXb;
    this.stopViewOne = stopViewOne;
    this.stopViewTwo = stopViewTwo;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
    this.tvLabelHasStop = tvLabelHasStop;
    this.tvLabelStopDes = tvLabelStopDes;
    this.tvLabelStopReason = tvLabelStopReason;
    this.tvLabelStopTitle = tvLabelStopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoppedMirrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoppedMirrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment happens in the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_stopped_mirror, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoppedMirrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Sixteen lookups in a row, each setting id first. For example, if rating_star is absent, the
    // first four succeed, id becomes R.id.rating_star, findViewById returns null, and the break
    // leaves id there for the error message.
    missingId: {
      id = R.id.back_home_tv;
      TextView backHomeTv = rootView.findViewById(id);
      if (backHomeTv == null) {
        break missingId;
      }

      id = R.id.back_ib;
      ImageButton backIb = rootView.findViewById(id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.feedback_view;
      FeedBackView feedbackView = rootView.findViewById(id);
      if (feedbackView == null) {
        break missingId;
      }

      id = R.id.go_buy_tv;
      TextView goBuyTv = rootView.findViewById(id);
      if (goBuyTv == null) {
        break missingId;
      }

      id = R.id.rating_star;
      // The found view is assigned as a RatingStar, so a different class under this ID throws
      // ClassCastException instead of breaking.
      RatingStar ratingStar = rootView.findViewById(id);
      if (ratingStar == null) {
        break missingId;
      }

      id = R.id.rating_star_desc;
      TextView ratingStarDesc = rootView.findViewById(id);
      if (ratingStarDesc == null) {
        break missingId;
      }

      id = R.id.remainder_time_tv;
      DrawableCenterTextView remainderTimeTv = rootView.findViewById(id);
      if (remainderTimeTv == null) {
        break missingId;
      }

      id = R.id.resource_xb;
      XBanner resourceXb = rootView.findViewById(id);
      if (resourceXb == null) {
        break missingId;
      }

      id = R.id.stop_view_one;
      LinearLayout stopViewOne = rootView.findViewById(id);
      if (stopViewOne == null) {
        break missingId;
      }

      id = R.id.stop_view_two;
      LinearLayout stopViewTwo = rootView.findViewById(id);
      if (stopViewTwo == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tv_label_has_stop;
      TextView tvLabelHasStop = rootView.findViewById(id);
      if (tvLabelHasStop == null) {
        break missingId;
      }

      id = R.id.tv_label_stop_des;
      TextView tvLabelStopDes = rootView.findViewById(id);
      if (tvLabelStopDes == null) {
        break missingId;
      }

      id = R.id.tv_label_stop_reason;
      TextView tvLabelStopReason = rootView.findViewById(id);
      if (tvLabelStopReason == null) {
        break missingId;
      }

      id = R.id.tv_label_stop_title;
      TextView tvLabelStopTitle = rootView.findViewById(id);
      if (tvLabelStopTitle == null) {
        break missingId;
      }

      // Only reached when all sixteen were found; the root cast still throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ActivityStoppedMirrorBinding((LinearLayout) rootView, backHomeTv, backIb,
          feedbackView, goBuyTv, ratingStar, ratingStarDesc, remainderTimeTv, resourceXb,
          stopViewOne, stopViewTwo, titleBar, titleTv, tvLabelHasStop, tvLabelStopDes,
          tvLabelStopReason, tvLabelStopTitle);
    }
    // getResourceName turns the id left by the break into its full resource name, so the message
    // names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
