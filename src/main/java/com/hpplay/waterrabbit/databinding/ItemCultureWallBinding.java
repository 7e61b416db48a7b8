/*
 * Collects the views of the item_culture_wall layout: two image views, a RoundImageView and a
 * title text view under a LinearLayout root. The inflate overloads create the tree and call bind,
 * which searches under the root for each id in turn. bind reports the first id that is missing,
 * and otherwise fills the final fields through the private constructor. Callers hold the binding
 * and use its fields rather than looking views up again.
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

import com.hpplay.view.widget.RoundImageView;
import com.hpplay.waterrabbit.R;

public final class ItemCultureWallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fileTypeIv;

  @NonNull
  public final ImageView operateIv;

  /**
   * If the layout declares a different view class under preview_iv, bind fails with
   * ClassCastException rather than with the missing-view exception.
   */
  @NonNull
  public final RoundImageView previewIv;

  @NonNull
  public final TextView titleTv;

  private ItemCultureWallBinding(@NonNull LinearLayout rootView, @NonNull ImageView fileTypeIv,
      @NonNull ImageView operateIv, @NonNull RoundImageView previewIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.fileTypeIv = fileTypeIv;
    this.operateIv = operateIv;
    this.previewIv = previewIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCultureWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCultureWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToChild) {
    View root = inflater.inflate(R.layout.item_culture_wall, parent, false);
    if (attachToChild) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCultureWallBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: file_type_iv, operate_iv, preview_iv, title_tv. If operate_iv
    // and title_tv were both absent, the message would name operate_iv.
    missingId: {
      id = R.id.file_type_iv;
      ImageView fileTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeIv == null) {
        break missingId;
      }

      id = R.id.operate_iv;
      ImageView operateIv = ViewBindings.findChildViewById(rootView, id);
      if (operateIv == null) {
        break missingId;
      }

      id = R.id.preview_iv;
      RoundImageView previewIv = ViewBindings.findChildViewById(rootView, id);
      if (previewIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemCultureWallBinding((LinearLayout) rootView, fileTypeIv, operateIv, previewIv,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
