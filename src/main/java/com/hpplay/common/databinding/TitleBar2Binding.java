/*
 * Binds the title_bar_2 layout: a RelativeLayout root that holds a back image button, a right-hand
 * button and a title text. The titleBar field is the root itself, not a child. Both inflate
 * overloads inflate the layout and call bind, which looks up the three children in order and
 * throws on the first one missing.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class TitleBar2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final Button rightButton;

  /**
   * The same object as the one getRoot returns. bind fills it by casting the root, not by a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleTv;

  private TitleBar2Binding(@NonNull RelativeLayout rootView, @NonNull ImageButton backIb,
      @NonNull Button rightButton, @NonNull RelativeLayout titleBar, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIb = backIb;
    this.rightButton = rightButton;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the title bar itself, which bind
    // casts and keeps. Attaching here would hand back the parent instead.
    View root = inflater.inflate(R.layout.title_bar_2, parent, false);
    // With true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBar2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break reports the view that was not found. For example, if
    // back_ib and right_button exist but title_tv does not, the message names title_tv.
    missingId: {
      id = R.id.back_ib;
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.right_button;
      Button rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The title bar is the root, so no lookup or null check is done and id is left at
      // right_button here. A root that is not a RelativeLayout throws ClassCastException at this
      // line.
      RelativeLayout titleBar = (RelativeLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new TitleBar2Binding((RelativeLayout) rootView, backIb, rightButton, titleBar, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
