/*
 * Binds the search keyword layout, a lone TextView that serves as both getRoot and keyTv. It has
 * the same shape as the history item binding but reads R.layout.search_key_layout.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;

public final class SearchKeyLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView keyTv;

  private SearchKeyLayoutBinding(@NonNull TextView rootView, @NonNull TextView keyTv) {
    this.root = rootView;
    this.keyTv = keyTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static SearchKeyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchKeyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_key_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchKeyLayoutBinding bind(@NonNull View rootView) {
    // Null roots are refused explicitly before the casts below are attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is done: the cast root becomes keyTv. A root that is not a TextView throws a
    // ClassCastException here.
    TextView keyTv = (TextView) rootView;

    return new SearchKeyLayoutBinding((TextView) rootView, keyTv);
  }
}
