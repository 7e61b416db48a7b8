/*
 * Holds typed references to the title, state text and list views of the recent_play_fragment
 * layout. inflate loads the layout and passes its root to bind. bind finds each view by id and
 * throws if one is absent, so the public fields are never null.
 */
package com.jaltalor.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltalor.platform.R;
import com.jaltalor.platform.ui.view.CommonTitleView;

/**
 * Typed references to the views of recent_play_fragment.
 */
public final class RecentPlayFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleView titleLayout;

  @NonNull
  public final TextView tvListState;

  @NonNull
  public final ListView listView;

  private RecentPlayFragmentBinding(@NonNull LinearLayout rootView, @NonNull CommonTitleView titleLayout,
      @NonNull TextView tvListState, @NonNull ListView listView) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.tvListState = tvListState;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentPlayFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params while attach is false; adding the view to it happens only
    // below, when attachToParent is true.
    View root = inflater.inflate(R.layout.recent_play_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentPlayFragmentBinding bind(@NonNull View rootView) {
    // Each lookup searches the descendants of the root for the given id.
    CommonTitleView titleLayout = ViewBindings.findChildViewById(rootView, R.id.title_layout);
    TextView tvListState = ViewBindings.findChildViewById(rootView, R.id.tv_list_state);
    ListView listView = ViewBindings.findChildViewById(rootView, R.id.list_view);
    // One absent id is enough to throw, and the message names the layout, so a mismatch shows at
    // bind time.
    if (titleLayout == null || tvListState == null || listView == null) {
      throw new NullPointerException("Missing required view in recent_play_fragment");
    }
    return new RecentPlayFragmentBinding((LinearLayout) rootView, titleLayout, tvListState, listView);
  }
}
