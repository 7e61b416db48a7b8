/*
 * Wraps the empty_content_layout layout as two TextViews, a retry label and a content text, under
 * a LinearLayout root. The inflate overloads inflate the layout and pass the root to bind. bind
 * looks up retry_tv and then textView, and throws naming the first id it cannot find.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class EmptyContentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView retryTv;

  /**
   * This field is filled from the id textView, not from an id named after the field, so any code
   * searching by id must use R.id.textView.
   */
  @NonNull
  public final TextView contentTextView;

  private EmptyContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView retryTv, @NonNull TextView contentTextView) {
    this.rootView = rootView;
    this.retryTv = retryTv;
    this.contentTextView = contentTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; a true attachToParent needs a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.empty_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so if both views are missing, the message names retry_tv, which
    // is looked up first.
    missingId: {
      id = R.id.retry_tv;
      TextView retryTv = ViewBindings.findChildViewById(rootView, id);
      if (retryTv == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new EmptyContentLayoutBinding((LinearLayout) rootView, retryTv, contentTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
