/*
 * Holds the three required children of the guide_doc_pop_layout layout under its LinearLayout
 * root. inflate creates the layout and passes its root to bind. bind looks up each child by ID and
 * builds an instance only when all three are found; otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package com.hpplay.waterrabbit.databinding;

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

import com.hpplay.view.widget.RoundImageView;
import com.hpplay.waterrabbit.R;

public final class GuideDocPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final RoundImageView roundIv;

  /**
   * Called only by bind once all three lookups have succeeded, so each public field is non-null.
   */
  private GuideDocPopLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull ImageButton closeIb, @NonNull RoundImageView roundIv) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.closeIb = closeIb;
    this.roundIv = roundIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideDocPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideDocPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so bind receives the layout's own root and not the
    // parent; attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.guide_doc_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideDocPopLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.close_ib;
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.round_iv;
      RoundImageView roundIv = ViewBindings.findChildViewById(rootView, id);
      if (roundIv == null) {
        break missingId;
      }

      // Lookups run in the order btn_ok, close_ib, round_iv; the root must be a LinearLayout, or
      // this cast throws ClassCastException.
      return new GuideDocPopLayoutBinding((LinearLayout) rootView, btnOk, closeIb, roundIv);
    }
    // Reached only through a break, with id still holding the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
