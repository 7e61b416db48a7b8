/*
 * Binds the cast_restore_layout views under a ConstraintLayout root: a plain View, an ImageView,
 * an SVGAImageView from the svgaplayer library and three TextViews. inflate builds the view tree
 * and passes it to bind. Bind resolves each id in order and either builds the binding with all six
 * children or throws, naming the first absent one.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class CastRestoreLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class at id bgType satisfies the lookup in bind without a
   * cast failure.
   */
  @NonNull
  public final View bgType;

  @NonNull
  public final ImageView ivArrow;

  /**
   * The lookup requires an SVGAImageView; a plain ImageView at id ivPlaying would fail the cast in
   * bind.
   */
  @NonNull
  public final SVGAImageView ivPlaying;

  @NonNull
  public final TextView tvCastName;

  @NonNull
  public final TextView tvCastType;

  @NonNull
  public final TextView tvNum;

  private CastRestoreLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bgType,
      @NonNull ImageView ivArrow, @NonNull SVGAImageView ivPlaying, @NonNull TextView tvCastName,
      @NonNull TextView tvCastType, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.bgType = bgType;
    this.ivArrow = ivArrow;
    this.ivPlaying = ivPlaying;
    this.tvCastName = tvCastName;
    this.tvCastType = tvCastType;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastRestoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastRestoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is not forwarded here; the inflater never attaches, and the check below attaches
    // the view once at most.
    View root = inflater.inflate(R.layout.cast_restore_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastRestoreLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.bgType;
      View bgType = ViewBindings.findChildViewById(rootView, id);
      if (bgType == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // A missing ivPlaying, after bgType and ivArrow were found, breaks with id set to
      // R.id.ivPlaying.
      id = R.id.ivPlaying;
      SVGAImageView ivPlaying = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaying == null) {
        break missingId;
      }

      id = R.id.tvCastName;
      TextView tvCastName = ViewBindings.findChildViewById(rootView, id);
      if (tvCastName == null) {
        break missingId;
      }

      id = R.id.tvCastType;
      TextView tvCastType = ViewBindings.findChildViewById(rootView, id);
      if (tvCastType == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // Construction happens only after all six lookups succeed, and the root cast assumes a
      // ConstraintLayout.
      return new CastRestoreLayoutBinding((ConstraintLayout) rootView, bgType, ivArrow, ivPlaying,
          tvCastName, tvCastType, tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
