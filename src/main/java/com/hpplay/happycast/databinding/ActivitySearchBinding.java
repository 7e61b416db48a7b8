/*
 * Inflates or wraps the layout R.layout.activity_search and resolves its twelve required child
 * views into public final fields under a ConstraintLayout root. Both inflate overloads inflate
 * without attaching, optionally add the result to a parent, and hand the root to bind. bind is the
 * only caller of the private constructor. It looks up the views one at a time and stops at the
 * first absent one, turning that id into a readable resource name for the thrown exception. Once
 * built, the binding keeps the same view references; nothing here reassigns them.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.search.NetDiskVideosLayout;
import com.hpplay.ui.vipGuard.VipGuardContainer;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed ConstraintLayout because bind casts the supplied root to that
   * class before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is itself a child view, so the layout must declare one under the
   * bottomGroup id or bind throws like for any other missing child.
   */
  @NonNull
  public final Group bottomGroup;

  @NonNull
  public final ImageButton ibCast;

  @NonNull
  public final ImageButton ibNext;

  @NonNull
  public final ImageButton ibPrevious;

  @NonNull
  public final ImageButton ibSync;

  @NonNull
  public final ImageButton ibUser;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final NetDiskVideosLayout netDiskVideos;

  @NonNull
  public final ImageView switchScreenIv;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View videosMaskView;

  @NonNull
  public final VipGuardContainer vipGuard;

  /**
   * Private, so an instance only comes from bind after every lookup has been checked for null; the
   * argument order must match the call in bind because five of the parameters share the
   * ImageButton type.
   */
  private ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull Group bottomGroup,
      @NonNull ImageButton ibCast, @NonNull ImageButton ibNext, @NonNull ImageButton ibPrevious,
      @NonNull ImageButton ibSync, @NonNull ImageButton ibUser, @NonNull FrameLayout layoutContent,
      @NonNull NetDiskVideosLayout netDiskVideos, @NonNull ImageView switchScreenIv,
      @NonNull View vBottom, @NonNull View videosMaskView, @NonNull VipGuardContainer vipGuard) {
    this.rootView = rootView;
    this.bottomGroup = bottomGroup;
    this.ibCast = ibCast;
    this.ibNext = ibNext;
    this.ibPrevious = ibPrevious;
    this.ibSync = ibSync;
    this.ibUser = ibUser;
    this.layoutContent = layoutContent;
    this.netDiskVideos = netDiskVideos;
    this.switchScreenIv = switchScreenIv;
    this.vBottom = vBottom;
    this.videosMaskView = videosMaskView;
    this.vipGuard = vipGuard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is created detached and the caller places
    // getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here and attaching is done by hand below, because inflate
    // with attach true returns the parent instead of the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the last looked-up id after a break; if
    // ibNext is absent, id equals R.id.ibNext when control reaches the exception.
    int id;
    // Every null check breaks out of this block, so lookups run in field order and only the first
    // missing view is reported, even if several are absent.
    missingId: {
      id = R.id.bottomGroup;
      Group bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.ibCast;
      ImageButton ibCast = ViewBindings.findChildViewById(rootView, id);
      if (ibCast == null) {
        break missingId;
      }

      id = R.id.ibNext;
      ImageButton ibNext = ViewBindings.findChildViewById(rootView, id);
      if (ibNext == null) {
        break missingId;
      }

      id = R.id.ibPrevious;
      ImageButton ibPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ibPrevious == null) {
        break missingId;
      }

      id = R.id.ibSync;
      ImageButton ibSync = ViewBindings.findChildViewById(rootView, id);
      if (ibSync == null) {
        break missingId;
      }

      id = R.id.ibUser;
      ImageButton ibUser = ViewBindings.findChildViewById(rootView, id);
      if (ibUser == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.netDiskVideos;
      NetDiskVideosLayout netDiskVideos = ViewBindings.findChildViewById(rootView, id);
      if (netDiskVideos == null) {
        break missingId;
      }

      id = R.id.switchScreenIv;
      ImageView switchScreenIv = ViewBindings.findChildViewById(rootView, id);
      if (switchScreenIv == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.videosMaskView;
      View videosMaskView = ViewBindings.findChildViewById(rootView, id);
      if (videosMaskView == null) {
        break missingId;
      }

      id = R.id.vipGuard;
      VipGuardContainer vipGuard = ViewBindings.findChildViewById(rootView, id);
      if (vipGuard == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the cast throws ClassCastException
      // if the given root is not a ConstraintLayout.
      return new ActivitySearchBinding((ConstraintLayout) rootView, bottomGroup, ibCast, ibNext,
          ibPrevious, ibSync, ibUser, layoutContent, netDiskVideos, switchScreenIv, vBottom,
          videosMaskView, vipGuard);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message names
    // id/ibNext rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
