/*
 * View-binding holder for the custom action bar: inflate builds layout_actionbar and passes the
 * root to bind, which collects the back and arrow icons, the rlAlbum area, the search button, the
 * MySearchView and the title by id. The root FrameLayout is also exposed as container, so it needs
 * no lookup. The first child that bind cannot find makes it throw with that child's resource name.
 */
package com.zenbetro.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbetro.filepicker.R;
import com.zenbetro.filepicker.widget.MySearchView;

public final class LayoutActionbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root; bind assigns it by cast, not by id.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivActionBarBack;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RelativeLayout rlAlbum;

  @NonNull
  public final ImageButton searchBtn;

  @NonNull
  public final MySearchView searchView;

  @NonNull
  public final TextView tvActionBarTitle;

  private LayoutActionbarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView ivActionBarBack, @NonNull ImageView ivArrow,
      @NonNull RelativeLayout rlAlbum, @NonNull ImageButton searchBtn,
      @NonNull MySearchView searchView, @NonNull TextView tvActionBarTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ivActionBarBack = ivActionBarBack;
    this.ivArrow = ivArrow;
    this.rlAlbum = rlAlbum;
    this.searchBtn = searchBtn;
    this.searchView = searchView;
    this.tvActionBarTitle = tvActionBarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView below does, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before any id is checked.
      FrameLayout container = (FrameLayout) rootView;

      // Six ids are tried in this order and id tracks the current one, so the error names the
      // first missing view.
      id = R.id.iv_actionBar_back;
      ImageView ivActionBarBack = rootView.findViewById(id);
      if (ivActionBarBack == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.rlAlbum;
      RelativeLayout rlAlbum = rootView.findViewById(id);
      if (rlAlbum == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageButton searchBtn = rootView.findViewById(id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_view;
      // A search_view that is not a MySearchView fails with ClassCastException on this assignment
      // rather than being reported as missing.
      MySearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tv_actionBar_title;
      TextView tvActionBarTitle = rootView.findViewById(id);
      if (tvActionBarTitle == null) {
        break missingId;
      }

      return new LayoutActionbarBinding((FrameLayout) rootView, container, ivActionBarBack, ivArrow,
          rlAlbum, searchBtn, searchView, tvActionBarTitle);
    }
    // Reached only by a break, with id left on the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
