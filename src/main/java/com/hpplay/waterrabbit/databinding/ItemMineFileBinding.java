/*
 * Holds typed references to the views of one item_mine_file tree: a LinearLayout root and eight
 * children, namely four TextViews, an ImageView, two LinearLayouts and a RelativeLayout. The
 * inflate overloads build the tree from the layout resource and pass its root to bind, which finds
 * each child by ID in a fixed order and hands them to the private constructor. No field changes
 * after construction, so the binding reflects only the views found at bind time.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class ItemMineFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final TextView fileNameTv;

  @NonNull
  public final TextView fileSizeTv;

  @NonNull
  public final ImageView fileTypeIv;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final LinearLayout operateView;

  @NonNull
  public final TextView previewTv;

  @NonNull
  public final RelativeLayout uploadCastBtn;

  private ItemMineFileBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteTv,
      @NonNull TextView fileNameTv, @NonNull TextView fileSizeTv, @NonNull ImageView fileTypeIv,
      @NonNull LinearLayout itemContainer, @NonNull LinearLayout operateView,
      @NonNull TextView previewTv, @NonNull RelativeLayout uploadCastBtn) {
    this.rootView = rootView;
    this.deleteTv = deleteTv;
    this.fileNameTv = fileNameTv;
    this.fileSizeTv = fileSizeTv;
    this.fileTypeIv = fileTypeIv;
    this.itemContainer = itemContainer;
    this.operateView = operateView;
    this.previewTv = previewTv;
    this.uploadCastBtn = uploadCastBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the returned
    // root is not in any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the explicit addView below does it instead, and that
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_mine_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineFileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported below.
    int id;
    // Lookups run in field order from delete_tv to upload_cast_btn; if, say, both preview_tv and
    // file_type_iv are absent, the break happens at file_type_iv first, so that is the ID
    // reported.
    missingId: {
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

      id = R.id.operate_view;
      LinearLayout operateView = ViewBindings.findChildViewById(rootView, id);
      if (operateView == null) {
        break missingId;
      }

      id = R.id.preview_tv;
      TextView previewTv = ViewBindings.findChildViewById(rootView, id);
      if (previewTv == null) {
        break missingId;
      }

      id = R.id.upload_cast_btn;
      RelativeLayout uploadCastBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadCastBtn == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null; the cast throws ClassCastException
      // if the bound view is not a LinearLayout.
      return new ItemMineFileBinding((LinearLayout) rootView, deleteTv, fileNameTv, fileSizeTv,
          fileTypeIv, itemContainer, operateView, previewTv, uploadCastBtn);
    }
    // getResourceName turns the numeric ID captured before the failed check into its
    // package:type/name form, so the exception message names the missing view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
