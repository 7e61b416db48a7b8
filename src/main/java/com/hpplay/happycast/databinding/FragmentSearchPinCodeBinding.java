/*
 * Holds typed references to the views of the fragment_search_pin_code layout so callers avoid
 * repeated lookups. Either inflate overload creates the layout and hands its root to bind. bind
 * looks up five child views by ID and stores them in final fields next to the root LinearLayout. A
 * missing child stops binding with an exception that names the absent ID, so an instance exists
 * only when every field was found.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.NumberSequenceView;

public final class FragmentSearchPinCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnConnecting;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final NumberSequenceView numberView;

  @NonNull
  public final TextView tvTitle;

  private FragmentSearchPinCodeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnConnecting, @NonNull Button btnSubmit, @NonNull ImageView loadingIv,
      @NonNull NumberSequenceView numberView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConnecting = btnConnecting;
    this.btnSubmit = btnSubmit;
    this.loadingIv = loadingIv;
    this.numberView = numberView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters suited to it.
    // Attachment is always false here and is done by hand below, so when attachToParent is true
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_search_pin_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPinCodeBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here before searching, so when the labelled block is left early
    // this holds the ID that was not found. For example, if btn_connecting exists but btn_submit
    // does not, the exception names btn_submit.
    int id;
    missingId: {
      id = R.id.btn_connecting;
      LinearLayout btnConnecting = ViewBindings.findChildViewById(rootView, id);
      if (btnConnecting == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      ImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.number_view;
      NumberSequenceView numberView = ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded. The cast requires the inflated root to be a
      // LinearLayout, otherwise a ClassCastException is thrown.
      return new FragmentSearchPinCodeBinding((LinearLayout) rootView, btnConnecting, btnSubmit,
          loadingIv, numberView, tvTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
