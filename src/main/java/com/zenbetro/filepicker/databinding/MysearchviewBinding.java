/*
 * Gives typed access to the mysearchview layout: a clear Button, a search ImageButton and a text
 * input under a LinearLayout root. inflate builds the view tree and passes it to bind. bind looks
 * up the three children in that order and stops at the first one missing. It then throws a
 * NullPointerException naming that id; otherwise it returns a binding that holds all three views,
 * ready for listeners to be wired to them.
 */
package com.zenbetro.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbetro.filepicker.R;

public final class MysearchviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is named clearButton, but it is the view with id R.id.bt_clear, typed as a Button.
   */
  @NonNull
  public final Button clearButton;

  /**
   * The field is named searchButton, but it is the view with id R.id.btn_search, typed as an
   * ImageButton.
   */
  @NonNull
  public final ImageButton searchButton;

  /**
   * The field is named searchInput, but it is the view with id R.id.et_search.
   */
  @NonNull
  public final EditText searchInput;

  private MysearchviewBinding(@NonNull LinearLayout rootView, @NonNull Button clearButton,
      @NonNull ImageButton searchButton, @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.searchButton = searchButton;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MysearchviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MysearchviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, and only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.mysearchview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MysearchviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, so a missing view can be reported by name.
    int id;
    // The order of lookups is bt_clear, then btn_search, then et_search. If only et_search is
    // absent, id ends up as R.id.et_search and that is the name reported.
    missingId: {
      id = R.id.bt_clear;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout root is not a LinearLayout.
      return new MysearchviewBinding((LinearLayout) rootView, clearButton, searchButton,
          searchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
