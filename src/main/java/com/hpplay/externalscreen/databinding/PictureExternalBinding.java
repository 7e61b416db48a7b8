/*
 * Binds the picture_external layout, a FrameLayout with two RecyclerPreloadView lists, a
 * PreviewViewPager, a wait text and a video section. Unlike the plain children, the video section
 * is found as a bare View and passed to PictureVideoViewBinding.bind, so the previewVideo field is
 * a nested binding rather than a view. bind resolves five ids in a fixed order and builds the
 * instance only after all of them, and the nested bind, have completed.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.photo.PreviewViewPager;
import com.hpplay.picturelib.widgets.RecyclerPreloadView;

public final class PictureExternalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerPreloadView defaultPictureRecycler;

  @NonNull
  public final PreviewViewPager previewPager;

  /**
   * Holds the binding created from the preview_video view, not the view itself.
   */
  @NonNull
  public final PictureVideoViewBinding previewVideo;

  @NonNull
  public final RecyclerPreloadView privatePictureRecycler;

  @NonNull
  public final TextView waitText;

  private PictureExternalBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerPreloadView defaultPictureRecycler, @NonNull PreviewViewPager previewPager,
      @NonNull PictureVideoViewBinding previewVideo,
      @NonNull RecyclerPreloadView privatePictureRecycler, @NonNull TextView waitText) {
    this.rootView = rootView;
    this.defaultPictureRecycler = defaultPictureRecycler;
    this.previewPager = previewPager;
    this.previewVideo = previewVideo;
    this.privatePictureRecycler = privatePictureRecycler;
    this.waitText = waitText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureExternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureExternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching, if requested, is done
    // manually below.
    View root = inflater.inflate(R.layout.picture_external, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureExternalBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.default_picture_recycler;
      RecyclerPreloadView defaultPictureRecycler = ViewBindings.findChildViewById(rootView, id);
      if (defaultPictureRecycler == null) {
        break missingId;
      }

      id = R.id.preview_pager;
      PreviewViewPager previewPager = ViewBindings.findChildViewById(rootView, id);
      if (previewPager == null) {
        break missingId;
      }

      id = R.id.preview_video;
      // Looked up as a plain View because what gets stored is the binding built from it a few
      // lines below.
      View previewVideo = ViewBindings.findChildViewById(rootView, id);
      if (previewVideo == null) {
        break missingId;
      }
      // Runs only after the null check above, so it is never handed a missing view. The later
      // lookups wait until it returns.
      PictureVideoViewBinding previewVideoBinding = PictureVideoViewBinding.bind(previewVideo);

      id = R.id.private_picture_recycler;
      RecyclerPreloadView privatePictureRecycler = ViewBindings.findChildViewById(rootView, id);
      if (privatePictureRecycler == null) {
        break missingId;
      }

      id = R.id.wait_tv;
      TextView waitText = ViewBindings.findChildViewById(rootView, id);
      if (waitText == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root, the type getRoot declares.
      return new PictureExternalBinding((FrameLayout) rootView, defaultPictureRecycler, previewPager,
          previewVideoBinding, privatePictureRecycler, waitText);
    }
    // Example: if wait_tv is the only absent view, the four earlier checks and the nested bind all
    // pass. id ends at R.id.wait_tv, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
