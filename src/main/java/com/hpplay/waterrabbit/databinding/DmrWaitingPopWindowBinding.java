/*
 * Gives typed references to the dmr_waiting_pop_window layout: a RelativeLayout root with a
 * PictureProgressBar, a LinearLayout and a TextView below it. The inflate overloads inflate the
 * layout and pass its root to bind. bind resolves the three children by id and builds the
 * instance, or throws a NullPointerException naming the first absent one. The root is held twice,
 * as rootView and as bgWait.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;
import com.hpplay.waterrabbit.view.PictureProgressBar;

public final class DmrWaitingPopWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bgWait;

  @NonNull
  public final PictureProgressBar progressBar;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final TextView progressTv;

  private DmrWaitingPopWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bgWait, @NonNull PictureProgressBar progressBar,
      @NonNull LinearLayout progressContainer, @NonNull TextView progressTv) {
    this.rootView = rootView;
    this.bgWait = bgWait;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.progressTv = progressTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmrWaitingPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmrWaitingPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout's root, which bind casts; adding to
    // the parent is done separately below.
    View root = inflater.inflate(R.layout.dmr_waiting_pop_window, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmrWaitingPopWindowBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      // The root itself is bgWait and is not searched for, because the child lookup never matches
      // the root. bgWait and getRoot() are therefore the same object. A root that is not a
      // RelativeLayout fails here with ClassCastException before any child is checked.
      RelativeLayout bgWait = (RelativeLayout) rootView;

      id = R.id.progress_bar;
      PictureProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_container;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      TextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      return new DmrWaitingPopWindowBinding((RelativeLayout) rootView, bgWait, progressBar,
          progressContainer, progressTv);
    }
    // Only the first missing id in the order progress_bar, progress_container, progress_tv is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
