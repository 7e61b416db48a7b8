/*
 * Binds the image preview layout. `inflate` builds the tree from its layout resource, and `bind`
 * resolves three required children: a back image, a count text and a SlidingControlViewPager. It
 * returns a holder only when each is found and otherwise throws NullPointerException with the
 * missing id's name.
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
import com.hpplay.externalscreen.widget.SlidingControlViewPager;

public final class ActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView previewBackView;

  @NonNull
  public final TextView pictureCountText;

  @NonNull
  public final SlidingControlViewPager picturePager;

  private ActivityImagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView previewBackView, @NonNull TextView pictureCountText,
      @NonNull SlidingControlViewPager picturePager) {
    this.rootView = rootView;
    this.previewBackView = previewBackView;
    this.pictureCountText = pictureCountText;
    this.picturePager = picturePager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that `bind` gets the inflated root rather than the parent. The
    // parent, if given, only supplies layout params. `attachToParent` true requires a non-null
    // parent, since `addView` is then called on it.
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // The field is `previewBackView`, but it is bound from the picturePreviewBack id, so match
      // by id when editing the layout.
      id = R.id.picturePreviewBack;
      ImageView previewBackView = ViewBindings.findChildViewById(rootView, id);
      if (previewBackView == null) {
        break missingId;
      }

      id = R.id.picture_preview_count_tv;
      TextView pictureCountText = ViewBindings.findChildViewById(rootView, id);
      if (pictureCountText == null) {
        break missingId;
      }

      id = R.id.picture_preview_vp;
      // The generic lookup is cast to SlidingControlViewPager on assignment, so a view of another
      // class under this id fails with ClassCastException rather than the missing-view error.
      SlidingControlViewPager picturePager = ViewBindings.findChildViewById(rootView, id);
      if (picturePager == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws after all three lookups have already
      // succeeded.
      return new ActivityImagePreviewBinding((FrameLayout) rootView, previewBackView,
          pictureCountText, picturePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
