/*
 * Gives typed access to the eight required views of the item_wps_file layout: a CheckBox, four
 * TextViews, an ImageView, a RelativeLayout and a LinearLayout, all under a LinearLayout root.
 * Either inflate overload builds the layout and hands its root to bind, and a caller that already
 * has an inflated row can call bind directly. bind resolves the views in a fixed order and builds
 * the holder only when all eight are found, so no field is null and each stays fixed for the
 * holder's life.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class ItemWpsFileBinding implements ViewBinding {
  /**
   * Private, and read through getRoot, which narrows the ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxItemFileList;

  @NonNull
  public final RelativeLayout checkboxParent;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final TextView fileNameTv;

  @NonNull
  public final TextView fileSizeTv;

  @NonNull
  public final ImageView fileTypeIv;

  /**
   * Found by searching the root's children, so it is never the root itself, even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView tvFlagLocal;

  private ItemWpsFileBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkboxItemFileList, @NonNull RelativeLayout checkboxParent,
      @NonNull TextView deleteTv, @NonNull TextView fileNameTv, @NonNull TextView fileSizeTv,
      @NonNull ImageView fileTypeIv, @NonNull LinearLayout itemContainer,
      @NonNull TextView tvFlagLocal) {
    this.rootView = rootView;
    this.checkboxItemFileList = checkboxItemFileList;
    this.checkboxParent = checkboxParent;
    this.deleteTv = deleteTv;
    this.fileNameTv = fileNameTv;
    this.fileSizeTv = fileSizeTv;
    this.fileTypeIv = fileTypeIv;
    this.itemContainer = itemContainer;
    this.tvFlagLocal = tvFlagLocal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWpsFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWpsFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout's root as the return value. With attachToRoot
    // true the inflater would return parent instead, and bind would be handed the wrong view.
    View root = inflater.inflate(R.layout.item_wps_file, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWpsFileBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the resource that was not found.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first missing view. For
    // example, if only tvFlagLocal is absent, seven lookups succeed, id ends at R.id.tvFlagLocal
    // and the message names that entry. If two views are missing, only the one checked first is
    // reported.
    missingId: {
      id = R.id.checkbox_item_file_list;
      CheckBox checkboxItemFileList = ViewBindings.findChildViewById(rootView, id);
      if (checkboxItemFileList == null) {
        break missingId;
      }

      id = R.id.checkbox_parent;
      RelativeLayout checkboxParent = ViewBindings.findChildViewById(rootView, id);
      if (checkboxParent == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.file_name_tv;
      TextView fileNameTv = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTv == null) {
        break missingId;
      }

      id = R.id.file_size_tv;
      TextView fileSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTv == null) {
        break missingId;
      }

      id = R.id.file_type_iv;
      ImageView fileTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeIv == null) {
        break missingId;
      }

      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.tvFlagLocal;
      TextView tvFlagLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvFlagLocal == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a LinearLayout, even when all
      // eight children were found.
      return new ItemWpsFileBinding((LinearLayout) rootView, checkboxItemFileList, checkboxParent,
          deleteTv, fileNameTv, fileSizeTv, fileTypeIv, itemContainer, tvFlagLocal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
