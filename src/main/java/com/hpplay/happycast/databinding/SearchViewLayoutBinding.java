/*
 * Binds the views of the search_view_layout layout: inflate builds the view tree and passes it to
 * bind, which finds the clear icon, search button, search icon and text input and stores them with
 * the LinearLayout root in final fields. bind either returns a binding with every view found or
 * throws, so no field is null afterwards.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.CustomEditText;

public final class SearchViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cleanIv;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final CustomEditText searchInput;

  private SearchViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView cleanIv,
      @NonNull ImageView searchButton, @NonNull ImageView searchIcon,
      @NonNull CustomEditText searchInput) {
    this.rootView = rootView;
    this.cleanIv = cleanIv;
    this.searchButton = searchButton;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater create matching layout parameters while attachment stays
    // manual, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.search_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Lookups run in the listed order and id keeps the last ID tried, so if clean_iv is found but
    // search_button is not, the error names search_button.
    missingId: {
      id = R.id.clean_iv;
      ImageView cleanIv = ViewBindings.findChildViewById(rootView, id);
      if (cleanIv == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_input;
      CustomEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new SearchViewLayoutBinding((LinearLayout) rootView, cleanIv, searchButton,
          searchIcon, searchInput);
    }
    // Converts the numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
