/*
 * Gives typed access to the activity_edit_tvname layout: a LinearLayout root and three required
 * child views. The inflate overloads pass it to bind, which checks each id in order and throws on
 * the first one missing, or else builds the binding.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityEditTvnameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOpen;

  @NonNull
  public final EditText etTvname;

  @NonNull
  public final TextView validTv;

  /**
   * Private, so bind is the only caller, and it calls it only after btn_open, et_tvname and
   * valid_tv were all found.
   */
  private ActivityEditTvnameBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOpen,
      @NonNull EditText etTvname, @NonNull TextView validTv) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.etTvname = etTvname;
    this.validTv = validTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditTvnameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditTvnameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for LayoutParams but not attached; attachment happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_tvname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditTvnameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With btn_open found but et_tvname missing, id holds R.id.et_tvname, valid_tv is never looked
    // up, and the exception names et_tvname.
    missingId: {
      id = R.id.btn_open;
      TextView btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.et_tvname;
      EditText etTvname = ViewBindings.findChildViewById(rootView, id);
      if (etTvname == null) {
        break missingId;
      }

      id = R.id.valid_tv;
      TextView validTv = ViewBindings.findChildViewById(rootView, id);
      if (validTv == null) {
        break missingId;
      }

      return new ActivityEditTvnameBinding((LinearLayout) rootView, btnOpen, etTvname, validTv);
    }
    // Only a break gets here; the numeric id becomes a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
