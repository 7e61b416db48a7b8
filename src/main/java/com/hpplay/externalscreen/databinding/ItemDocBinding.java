/*
 * Binds the item_doc row layout, giving typed access to its date, name and size texts and its type
 * icon. contentLayout is not looked up: it is the root itself, cast in bind, so it and getRoot
 * return the same view. bind checks ids in a fixed order (date, name, size, icon), and an instance
 * exists only if all four are found.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;

public final class ItemDocBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateText;

  /**
   * Alias of rootView rather than a separate child.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final ImageView typeIcon;

  private ItemDocBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateText,
      @NonNull RelativeLayout contentLayout, @NonNull TextView nameText, @NonNull TextView sizeText,
      @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.sizeText = sizeText;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.doc_date_tv;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The cast sits between lookups. If doc_date_tv is missing, the NullPointerException for it
      // wins; otherwise a root that is not a RelativeLayout throws ClassCastException here, before
      // doc_name_tv is checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.doc_name_tv;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.doc_size_tv;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.doc_type_iv;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as contentLayout, so both fields share
      // one view.
      return new ItemDocBinding((RelativeLayout) rootView, dateText, contentLayout, nameText,
          sizeText, typeIcon);
    }
    // Example: with doc_size_tv absent, id was last set to R.id.doc_size_tv, so that name appears
    // in the message and doc_type_iv is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
