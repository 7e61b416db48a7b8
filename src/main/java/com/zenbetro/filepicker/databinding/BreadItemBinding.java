/*
 * Binds the bread_item layout to a root LinearLayout holding a Button and an ImageButton. Both
 * inflate overloads end in bind, which finds btn_bread and imb_bread in that order or throws,
 * naming the first one missing.
 */
package com.zenbetro.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbetro.filepicker.R;

public final class BreadItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button breadButton;

  @NonNull
  public final ImageButton breadImageButton;

  private BreadItemBinding(@NonNull LinearLayout rootView, @NonNull Button breadButton,
      @NonNull ImageButton breadImageButton) {
    this.rootView = rootView;
    this.breadButton = breadButton;
    this.breadImageButton = breadImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BreadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false even when attaching, and addView below attaches the root. A true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.bread_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreadItemBinding bind(@NonNull View rootView) {
    int id;
    // If btn_bread is absent, id stays R.id.btn_bread and the imb_bread lookup is skipped. If only
    // imb_bread is absent, id holds R.id.imb_bread.
    missingId: {
      id = R.id.btn_bread;
      Button breadButton = ViewBindings.findChildViewById(rootView, id);
      if (breadButton == null) {
        break missingId;
      }

      id = R.id.imb_bread;
      ImageButton breadImageButton = ViewBindings.findChildViewById(rootView, id);
      if (breadImageButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new BreadItemBinding((LinearLayout) rootView, breadButton, breadImageButton);
    }
    // Only a break from the block reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
