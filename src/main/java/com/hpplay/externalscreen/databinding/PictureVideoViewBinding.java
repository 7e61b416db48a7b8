/*
 * Binds the picture_video_view layout: a FrameLayout root with one FrameLayout child,
 * player_parent, kept in playerParent. Both inflate methods go through bind, which throws with the
 * child's resource name if that child is absent.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;

public final class PictureVideoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only looked-up child. No public alias of the root is kept, so getRoot is the only way to
   * reach the root.
   */
  @NonNull
  public final FrameLayout playerParent;

  private PictureVideoViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout playerParent) {
    this.rootView = rootView;
    this.playerParent = playerParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand only when attachToParent is true, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.picture_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureVideoViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.player_parent;
      FrameLayout playerParent = ViewBindings.findChildViewById(rootView, id);
      if (playerParent == null) {
        break missingId;
      }

      // The root is cast only after player_parent is found, so a missing child is reported before
      // a wrong root type.
      return new PictureVideoViewBinding((FrameLayout) rootView, playerParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
