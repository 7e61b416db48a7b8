/*
 * Binds a search history item whose layout is a single TextView. The root and keyTv are therefore
 * the same view object, and no child lookup is needed.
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

public final class SearchHistoryItemBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView keyTv;

  private SearchHistoryItemBinding(@NonNull TextView rootView, @NonNull TextView keyTv) {
    this.root = rootView;
    this.keyTv = keyTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryItemBinding bind(@NonNull View rootView) {
    // Unlike the lookup-based bindings, a null root is rejected up front with the parameter name
    // as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the key text. If the layout root is not a TextView, this cast fails with
    // a ClassCastException.
    TextView keyTv = (TextView) rootView;

    return new SearchHistoryItemBinding((TextView) rootView, keyTv);
  }
}
