/*
 * Gives typed access to the views of the item_match_team layout: an animation view, two image
 * views, five text views, a nested LinearLayout and a plain View, all under a LinearLayout root.
 * The inflate overloads inflate the layout and pass its root to bind. bind, which callers may also
 * use on an existing tree, checks the ten ids in a fixed order and throws on the first one that is
 * absent. A returned instance therefore has every field non-null.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ItemMatchTeamBinding implements ViewBinding {
  /**
   * The root here is a LinearLayout, not a ConstraintLayout, and getRoot returns that narrower
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any widget class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  /**
   * Animation view from the com.opensource.svgaplayer library. bind only locates it; loading or
   * starting an animation is up to the caller.
   */
  @NonNull
  public final SVGAImageView ivAnim;

  @NonNull
  public final ImageView ivMatchTeamA;

  @NonNull
  public final ImageView ivMatchTeamB;

  @NonNull
  public final LinearLayout matchIngLl;

  @NonNull
  public final TextView tvMatchDesc;

  @NonNull
  public final TextView tvMatchScore;

  @NonNull
  public final TextView tvMatchTeamA;

  @NonNull
  public final TextView tvMatchTeamB;

  @NonNull
  public final TextView tvMatchTime;

  private ItemMatchTeamBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull SVGAImageView ivAnim, @NonNull ImageView ivMatchTeamA,
      @NonNull ImageView ivMatchTeamB, @NonNull LinearLayout matchIngLl,
      @NonNull TextView tvMatchDesc, @NonNull TextView tvMatchScore, @NonNull TextView tvMatchTeamA,
      @NonNull TextView tvMatchTeamB, @NonNull TextView tvMatchTime) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ivAnim = ivAnim;
    this.ivMatchTeamA = ivMatchTeamA;
    this.ivMatchTeamB = ivMatchTeamB;
    this.matchIngLl = matchIngLl;
    this.tvMatchDesc = tvMatchDesc;
    this.tvMatchScore = tvMatchScore;
    this.tvMatchTeamA = tvMatchTeamA;
    this.tvMatchTeamB = tvMatchTeamB;
    this.tvMatchTime = tvMatchTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless, unattached inflation; the caller adds getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so root is always the layout's own root and can go
    // straight to bind. parent is used for layout params, and when attachToParent is true it must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.item_match_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchTeamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are resolved in declaration order; findChildViewById looks beneath rootView's children
      // and gives null when no match exists.
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ivAnim;
      // The view under ivAnim must really be an SVGAImageView; a different class with this id
      // fails with ClassCastException, not the missing-view exception.
      SVGAImageView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.iv_match_team_A;
      ImageView ivMatchTeamA = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchTeamA == null) {
        break missingId;
      }

      id = R.id.iv_match_team_B;
      ImageView ivMatchTeamB = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchTeamB == null) {
        break missingId;
      }

      id = R.id.match_ing_ll;
      LinearLayout matchIngLl = ViewBindings.findChildViewById(rootView, id);
      if (matchIngLl == null) {
        break missingId;
      }

      id = R.id.tv_match_desc;
      TextView tvMatchDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchDesc == null) {
        break missingId;
      }

      id = R.id.tv_match_score;
      TextView tvMatchScore = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchScore == null) {
        break missingId;
      }

      id = R.id.tv_match_team_A;
      TextView tvMatchTeamA = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTeamA == null) {
        break missingId;
      }

      id = R.id.tv_match_team_B;
      TextView tvMatchTeamB = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTeamB == null) {
        break missingId;
      }

      id = R.id.tv_match_time;
      TextView tvMatchTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTime == null) {
        break missingId;
      }

      // Built only when all ten lookups succeed. The cast requires the root of the tree to be a
      // LinearLayout.
      return new ItemMatchTeamBinding((LinearLayout) rootView, bottomLine, ivAnim, ivMatchTeamA,
          ivMatchTeamB, matchIngLl, tvMatchDesc, tvMatchScore, tvMatchTeamA, tvMatchTeamB,
          tvMatchTime);
    }
    // Example: if tv_match_score is absent but the six earlier ids exist, id still holds
    // R.id.tv_match_score and the message names "package:id/tv_match_score".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
