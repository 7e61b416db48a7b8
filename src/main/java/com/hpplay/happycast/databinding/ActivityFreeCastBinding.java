/*
 * Holds typed references to the views of the activity_free_cast layout so callers need not call
 * findViewById again. inflate builds the view tree and passes its root to bind. bind looks up nine
 * required children by ID and fails fast with a NullPointerException naming the first ID it cannot
 * find. The root must be a LinearLayout, since bind casts it and getRoot returns it as one. Every
 * reference is final and set once in the private constructor.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.ClockView;

public final class ActivityFreeCastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final TextView buyVipTv;

  @NonNull
  public final FragmentContainerView cardFragmentView;

  @NonNull
  public final ClockView clockView;

  @NonNull
  public final ImageView freeCastContentIv;

  @NonNull
  public final TextView getFreeTimeInfoDescTv;

  @NonNull
  public final TextView getFreeTimeTv;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityFreeCastBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backIb,
      @NonNull TextView buyVipTv, @NonNull FragmentContainerView cardFragmentView,
      @NonNull ClockView clockView, @NonNull ImageView freeCastContentIv,
      @NonNull TextView getFreeTimeInfoDescTv, @NonNull TextView getFreeTimeTv,
      @NonNull LinearLayout titleBar, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIb = backIb;
    this.buyVipTv = buyVipTv;
    this.cardFragmentView = cardFragmentView;
    this.clockView = clockView;
    this.freeCastContentIv = freeCastContentIv;
    this.getFreeTimeInfoDescTv = getFreeTimeInfoDescTv;
    this.getFreeTimeTv = getFreeTimeTv;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not resolved against any
   * container.
   */
  @NonNull
  public static ActivityFreeCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can build layout parameters from it while
    // attachment happens in the explicit addView below; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_free_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreeCastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding exactly the ID
    // that was missing; reaching the return means all nine views were found.
    missingId: {
      id = R.id.back_ib;
      // findViewById searches rootView and its whole subtree, and the result is assigned to the
      // declared type, so a view with this ID of another class fails with ClassCastException
      // rather than returning null.
      ImageButton backIb = rootView.findViewById(id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.buy_vip_tv;
      TextView buyVipTv = rootView.findViewById(id);
      if (buyVipTv == null) {
        break missingId;
      }

      id = R.id.card_fragment_view;
      FragmentContainerView cardFragmentView = rootView.findViewById(id);
      if (cardFragmentView == null) {
        break missingId;
      }

      id = R.id.clock_view;
      ClockView clockView = rootView.findViewById(id);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.free_cast_content_iv;
      ImageView freeCastContentIv = rootView.findViewById(id);
      if (freeCastContentIv == null) {
        break missingId;
      }

      id = R.id.get_free_time_info_desc_tv;
      TextView getFreeTimeInfoDescTv = rootView.findViewById(id);
      if (getFreeTimeInfoDescTv == null) {
        break missingId;
      }

      id = R.id.get_free_time_tv;
      TextView getFreeTimeTv = rootView.findViewById(id);
      if (getFreeTimeTv == null) {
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

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new ActivityFreeCastBinding((LinearLayout) rootView, backIb, buyVipTv,
          cardFragmentView, clockView, freeCastContentIv, getFreeTimeInfoDescTv, getFreeTimeTv,
          titleBar, titleTv);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name. For example, a missing title_tv is reported under its resource name
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
