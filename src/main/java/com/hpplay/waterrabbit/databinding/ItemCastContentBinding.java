/*
 * Binds the item_cast_content layout, one image view and one text view under a LinearLayout root,
 * to typed fields. Callers either inflate a new tree through the inflate overloads or hand an
 * existing root to bind, and both routes end in bind. A binding exists only if both children are
 * found.
 */
package com.hpplay.waterrabbit.databinding;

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

import com.hpplay.waterrabbit.R;

public final class ItemCastContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemCastContentIv;

  @NonNull
  public final TextView itemCastContentTv;

  private ItemCastContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemCastContentIv, @NonNull TextView itemCastContentTv) {
    this.rootView = rootView;
    this.itemCastContentIv = itemCastContentIv;
    this.itemCastContentTv = itemCastContentTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCastContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCastContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToChild) {
    // When attachToChild is true the root is appended to parent after inflation, so passing true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_cast_content, parent, false);
    if (attachToChild) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCastContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_cast_content_iv;
      ImageView itemCastContentIv = ViewBindings.findChildViewById(rootView, id);
      if (itemCastContentIv == null) {
        break missingId;
      }

      id = R.id.item_cast_content_tv;
      TextView itemCastContentTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCastContentTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, and that
      // only surfaces after both child lookups succeed.
      return new ItemCastContentBinding((LinearLayout) rootView, itemCastContentIv,
          itemCastContentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
