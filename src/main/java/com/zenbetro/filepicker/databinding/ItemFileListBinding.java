/*
 * Gives typed access to one row of the item_file_list layout: a checkbox, an inner container, left
 * and right icons, a title and a description, all under a LinearLayout root. A caller can inflate
 * a row or bind an already inflated one. bind looks up the six children in a fixed order, stops at
 * the first one missing and throws with its name. If all six are found, it returns a binding that
 * holds every view, so a row can be updated without further lookups.
 */
package com.zenbetro.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbetro.filepicker.R;

public final class ItemFileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with id R.id.checkbox_item_file_list.
   */
  @NonNull
  public final CheckBox checkBox;

  /**
   * A LinearLayout found by R.id.item_container, separate from the root LinearLayout.
   */
  @NonNull
  public final LinearLayout itemContainer;

  /**
   * The view with id R.id.iv_item_file_select_left.
   */
  @NonNull
  public final ImageView selectLeftIcon;

  /**
   * The view with id R.id.iv_item_file_select_right.
   */
  @NonNull
  public final ImageView selectRightIcon;

  /**
   * The view with id R.id.tv_item_file_list.
   */
  @NonNull
  public final TextView titleText;

  /**
   * The view with id R.id.tv_item_file_list_desc.
   */
  @NonNull
  public final TextView descriptionText;

  private ItemFileListBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull LinearLayout itemContainer, @NonNull ImageView selectLeftIcon,
      @NonNull ImageView selectRightIcon, @NonNull TextView titleText,
      @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.itemContainer = itemContainer;
    this.selectLeftIcon = selectLeftIcon;
    this.selectRightIcon = selectRightIcon;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed, the inflater uses parent only for layout params. The row is added
    // to parent below only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, so a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup, so id always names the view being searched for. For
    // example, if the first five views are found and tv_item_file_list_desc is not, the throw
    // reports R.id.tv_item_file_list_desc. A missing checkbox stops the search at the first step.
    missingId: {
      id = R.id.checkbox_item_file_list;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.iv_item_file_select_left;
      ImageView selectLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectLeftIcon == null) {
        break missingId;
      }

      id = R.id.iv_item_file_select_right;
      ImageView selectRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectRightIcon == null) {
        break missingId;
      }

      id = R.id.tv_item_file_list;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_item_file_list_desc;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // Throws a ClassCastException if the row's root is not a LinearLayout.
      return new ItemFileListBinding((LinearLayout) rootView, checkBox, itemContainer,
          selectLeftIcon, selectRightIcon, titleText, descriptionText);
    }
    // Resolves the numeric id to a full name of the form package:id/entry, so the message says
    // which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
