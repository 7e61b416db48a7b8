/*
 * Gives typed access to the item_select_sdcard layout, whose root is a single TextView. bind does
 * no child lookups: it checks the root for null and exposes that same TextView both as getRoot()
 * and as the text field.
 */
package com.zenbetro.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbetro.filepicker.R;

public final class ItemSelectSdcardBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object that getRoot() returns.
   */
  @NonNull
  public final TextView text;

  private ItemSelectSdcardBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectSdcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectSdcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null whenever attachToParent is true, because the root is then added to
    // it by hand.
    View root = inflater.inflate(R.layout.item_select_sdcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectSdcardBinding bind(@NonNull View rootView) {
    // This is the only failure check here. With no children to find, the only way binding can fail
    // is a null root, or a root that is not a TextView, which fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text = (TextView) rootView;

    return new ItemSelectSdcardBinding((TextView) rootView, text);
  }
}
