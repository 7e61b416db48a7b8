/*
 * Binds the activity_third_app_cast layout to four typed views: a back button, a
 * FragmentContainerView, a title bar and a title text. inflate loads the layout and hands its root
 * to bind, which looks up each id and throws a NullPointerException naming the first one that is
 * absent.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityThirdAppCastBinding implements ViewBinding {
  /**
   * Top-level LinearLayout returned by getRoot; bind casts the incoming root to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backIb;

  /**
   * Only a reference to the container view; this class does not add or manage any fragment in it.
   */
  @NonNull
  public final FragmentContainerView flFragment;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView titleTv;

  private ActivityThirdAppCastBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backIb, @NonNull FragmentContainerView flFragment,
      @NonNull LinearLayout titleBar, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIb = backIb;
    this.flFragment = flFragment;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdAppCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static ActivityThirdAppCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_third_app_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdAppCastBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Checks stop at the first null. If back_ib is missing, fl_fragment and later ids are never
      // looked up.
      id = R.id.back_ib;
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.fl_fragment;
      FragmentContainerView flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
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

      // Built only after all four lookups succeed.
      return new ActivityThirdAppCastBinding((LinearLayout) rootView, backIb, flFragment,
          titleBar, titleTv);
    }
    // The message ends with the resource name of the first missing id, such as
    // package:id/title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
