/*
 * Holds typed references to the twelve views of the item_desk_file layout: four text views, two
 * image views, three LinearLayouts, two RelativeLayouts and an SVGAImageView. bind resolves eleven
 * of them by id, one after another, and stops at the first absent one to throw an exception naming
 * it. The twelfth, itemDeskLl, is the LinearLayout root itself. Either inflate overload builds the
 * tree and routes it through bind, so every construction passes the same checks.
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
import com.opensource.svgaplayer.SVGAImageView;

public final class ItemDeskFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final TextView fileNameTv;

  @NonNull
  public final ImageView fileTypeIv;

  @NonNull
  public final LinearLayout fullFileLl;

  /**
   * The view is found like any other child, so the layout must declare an SVGAImageView under
   * full_file_svga for the assignment to hold.
   */
  @NonNull
  public final SVGAImageView fullFileSvga;

  /**
   * Refers to the same object as rootView, so changes made through itemDeskLl, such as its
   * background or visibility, apply to the whole item.
   */
  @NonNull
  public final LinearLayout itemDeskLl;

  @NonNull
  public final ImageView ivSwitchTips;

  @NonNull
  public final RelativeLayout llFileItemBg;

  @NonNull
  public final LinearLayout operateView;

  @NonNull
  public final TextView previewTv;

  @NonNull
  public final RelativeLayout uploadCastBtn;

  @NonNull
  public final TextView userNameTv;

  private ItemDeskFileBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteTv,
      @NonNull TextView fileNameTv, @NonNull ImageView fileTypeIv, @NonNull LinearLayout fullFileLl,
      @NonNull SVGAImageView fullFileSvga, @NonNull LinearLayout itemDeskLl,
      @NonNull ImageView ivSwitchTips, @NonNull RelativeLayout llFileItemBg,
      @NonNull LinearLayout operateView, @NonNull TextView previewTv,
      @NonNull RelativeLayout uploadCastBtn, @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.deleteTv = deleteTv;
    this.fileNameTv = fileNameTv;
    this.fileTypeIv = fileTypeIv;
    this.fullFileLl = fullFileLl;
    this.fullFileSvga = fullFileSvga;
    this.itemDeskLl = itemDeskLl;
    this.ivSwitchTips = ivSwitchTips;
    this.llFileItemBg = llFileItemBg;
    this.operateView = operateView;
    this.previewTv = previewTv;
    this.uploadCastBtn = uploadCastBtn;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeskFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeskFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToChild) {
    // The parent, if any, supplies layout params for the LinearLayout root. With attachToChild
    // false, the caller decides when the item joins the parent.
    View root = inflater.inflate(R.layout.item_desk_file, parent, false);
    if (attachToChild) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeskFileBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches the root's children and their descendants but not the root
    // itself. That is why the root's own container is taken by a cast further down instead of by
    // an id lookup.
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

      id = R.id.file_type_iv;
      ImageView fileTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeIv == null) {
        break missingId;
      }

      id = R.id.full_file_ll;
      LinearLayout fullFileLl = ViewBindings.findChildViewById(rootView, id);
      if (fullFileLl == null) {
        break missingId;
      }

      id = R.id.full_file_svga;
      SVGAImageView fullFileSvga = ViewBindings.findChildViewById(rootView, id);
      if (fullFileSvga == null) {
        break missingId;
      }

      // The root layout itself is the item container.
      LinearLayout itemDeskLl = (LinearLayout) rootView;

      // This lookup runs only after the root cast above. A root that is not a LinearLayout
      // therefore fails with ClassCastException before the remaining six lookups run.
      id = R.id.ivSwitchTips;
      ImageView ivSwitchTips = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchTips == null) {
        break missingId;
      }

      id = R.id.ll_file_item_bg;
      RelativeLayout llFileItemBg = ViewBindings.findChildViewById(rootView, id);
      if (llFileItemBg == null) {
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

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      return new ItemDeskFileBinding((LinearLayout) rootView, deleteTv, fileNameTv, fileTypeIv,
          fullFileLl, fullFileSvga, itemDeskLl, ivSwitchTips, llFileItemBg, operateView, previewTv,
          uploadCastBtn, userNameTv);
    }
    // With twelve fields but eleven checks, the message can name any of the eleven looked-up ids
    // but never the root's. For example, a layout lacking only user_name_tv fails here after ten
    // successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
