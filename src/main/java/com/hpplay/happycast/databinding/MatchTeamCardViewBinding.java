/*
 * Binds the match_team_card_view layout to typed fields. Either inflate method inflates the layout
 * and hands its root to bind, which finds the four child views by ID and builds the binding
 * through the private constructor. Callers then reach the cover image, the app list and the two
 * text views through the public fields, and the root through getRoot.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.RoundedTopImageView;

public final class MatchTeamCardViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to ConstraintLayout, so any other
   * root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedTopImageView imageCover;

  @NonNull
  public final RecyclerView recyclerAppView;

  @NonNull
  public final TextView tvCardName;

  @NonNull
  public final TextView tvTitleDes;

  private MatchTeamCardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedTopImageView imageCover, @NonNull RecyclerView recyclerAppView,
      @NonNull TextView tvCardName, @NonNull TextView tvTitleDes) {
    this.rootView = rootView;
    this.imageCover = imageCover;
    this.recyclerAppView = recyclerAppView;
    this.tvCardName = tvCardName;
    this.tvTitleDes = tvTitleDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchTeamCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchTeamCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters and attachment is left to the step below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.match_team_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchTeamCardViewBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.image_cover;
      RoundedTopImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.recycler_app_view;
      RecyclerView recyclerAppView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAppView == null) {
        break missingId;
      }

      id = R.id.tv_card_name;
      TextView tvCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }

      id = R.id.tv_title_des;
      TextView tvTitleDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDes == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed, so every public field is non-null.
      return new MatchTeamCardViewBinding((ConstraintLayout) rootView, imageCover,
          recyclerAppView, tvCardName, tvTitleDes);
    }
    // id still holds the last ID tried, which is the one that was missing; for example, if only
    // tv_card_name is absent, the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
