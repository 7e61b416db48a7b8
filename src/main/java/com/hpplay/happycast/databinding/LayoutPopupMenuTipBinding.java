/*
 * Binds the layout_popup_menu_tip layout, rooted in a LinearLayout, to its arrow image and remove
 * text view under the ids iv_arrow and tv_remove. Both inflate overloads pass the inflated root to
 * bind. bind throws a NullPointerException that names the first id it cannot find, so a returned
 * binding never has null views.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class LayoutPopupMenuTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvRemove;

  private LayoutPopupMenuTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull TextView tvRemove) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvRemove = tvRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupMenuTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupMenuTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. Attaching happens after that and
    // only if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_popup_menu_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupMenuTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids are checked in order, iv_arrow then tv_remove. For example, a layout lacking only
      // tv_remove fails on the second check, with id set to R.id.tv_remove.
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_remove;
      TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast still requires the root passed to bind
      // to be a LinearLayout.
      return new LayoutPopupMenuTipBinding((LinearLayout) rootView, ivArrow, tvRemove);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
