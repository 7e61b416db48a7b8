/*
 * View-binding holder for one media grid cell: inflate builds the cell and hands it to bind, which
 * finds seven required children by id under a FrameLayout root and keeps them in public final
 * fields. Two of those children, capture and media, are FrameLayouts themselves; the others are a
 * check box, the thumbnail and gif ImageViews, and the hint and videoDuration TextViews. Any child
 * that cannot be found ends bind with an exception naming it.
 */
package com.zenbetro.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.zenbetro.filepicker.R;

public final class EssMediaItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout capture;

  @NonNull
  public final AppCompatCheckBox checkView;

  @NonNull
  public final ImageView gif;

  @NonNull
  public final TextView hint;

  @NonNull
  public final FrameLayout media;

  @NonNull
  public final ImageView mediaThumbnail;

  @NonNull
  public final TextView videoDuration;

  private EssMediaItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout capture,
      @NonNull AppCompatCheckBox checkView, @NonNull ImageView gif, @NonNull TextView hint,
      @NonNull FrameLayout media, @NonNull ImageView mediaThumbnail,
      @NonNull TextView videoDuration) {
    this.rootView = rootView;
    this.capture = capture;
    this.checkView = checkView;
    this.gif = gif;
    this.hint = hint;
    this.media = media;
    this.mediaThumbnail = mediaThumbnail;
    this.videoDuration = videoDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent only lends layout params; when attachToParent is true the
    // parent is required and receives the view through addView.
    View root = inflater.inflate(R.layout.ess_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssMediaItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The seven lookups run in this order, each setting id first, so a break leaves id on the
      // first view that is absent.
      id = R.id.capture;
      FrameLayout capture = rootView.findViewById(id);
      if (capture == null) {
        break missingId;
      }

      id = R.id.check_view;
      // findViewById is generic, so a view under check_view that is not an AppCompatCheckBox fails
      // with ClassCastException on this assignment instead of with the missing-view error.
      AppCompatCheckBox checkView = rootView.findViewById(id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.gif;
      ImageView gif = rootView.findViewById(id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.media;
      FrameLayout media = rootView.findViewById(id);
      if (media == null) {
        break missingId;
      }

      id = R.id.media_thumbnail;
      ImageView mediaThumbnail = rootView.findViewById(id);
      if (mediaThumbnail == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = rootView.findViewById(id);
      if (videoDuration == null) {
        break missingId;
      }

      // Only the root is cast explicitly, and it must be a FrameLayout.
      return new EssMediaItemBinding((FrameLayout) rootView, capture, checkView, gif, hint, media,
          mediaThumbnail, videoDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
