/*
 * Binds album_item_images_item_view, a FrameLayout holding an ImageView and a TextView, so code
 * can reach both views without repeated lookups. inflate creates a detached or attached item and
 * passes it to bind, which throws if either child is missing.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;

public final class AlbumItemImagesItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageItem;

  @NonNull
  public final TextView videoTimeTv;

  private AlbumItemImagesItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageItem, @NonNull TextView videoTimeTv) {
    this.rootView = rootView;
    this.imageItem = imageItem;
    this.videoTimeTv = videoTimeTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumItemImagesItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumItemImagesItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root. The optional addView afterward
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.album_item_images_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemImagesItemViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // image_item is checked first, so when both children are missing the error names image_item.
    missingId: {
      id = R.id.image_item;
      ImageView imageItem = ViewBindings.findChildViewById(rootView, id);
      if (imageItem == null) {
        break missingId;
      }

      id = R.id.video_time_tv;
      TextView videoTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (videoTimeTv == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new AlbumItemImagesItemViewBinding((FrameLayout) rootView, imageItem, videoTimeTv);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
