/*
 * Binds the activity_picture_private_model layout, whose FrameLayout root holds a preload
 * recycler, two LinearLayouts, a SlidingSelectLayout, an empty-state TextView and an included
 * casting controller. For the included part, bind finds the container view and hands it to
 * CastingControllerViewBinding.bind, so its children are reached through a nested binding. Both
 * inflate overloads delegate to bind, so every path runs the same checks.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;
import com.hpplay.picturelib.widgets.RecyclerPreloadView;
import com.hpplay.picturelib.widgets.SlidingSelectLayout;

public final class ActivityPicturePrivateModelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a view; castingController.getRoot() is the view found under
   * picture_controller_container.
   */
  @NonNull
  public final CastingControllerViewBinding castingController;

  @NonNull
  public final RecyclerPreloadView recycler;

  @NonNull
  public final LinearLayout pictureRootView;

  @NonNull
  public final LinearLayout selectorHeader;

  @NonNull
  public final SlidingSelectLayout slidingCheckLayout;

  @NonNull
  public final TextView emptyTv;

  private ActivityPicturePrivateModelBinding(@NonNull FrameLayout rootView,
      @NonNull CastingControllerViewBinding castingController,
      @NonNull RecyclerPreloadView recycler, @NonNull LinearLayout pictureRootView,
      @NonNull LinearLayout selectorHeader, @NonNull SlidingSelectLayout slidingCheckLayout,
      @NonNull TextView emptyTv) {
    this.rootView = rootView;
    this.castingController = castingController;
    this.recycler = recycler;
    this.pictureRootView = pictureRootView;
    this.selectorHeader = selectorHeader;
    this.slidingCheckLayout = slidingCheckLayout;
    this.emptyTv = emptyTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicturePrivateModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicturePrivateModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. Attaching, when asked, is
    // done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_picture_private_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicturePrivateModelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.picture_controller_container;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View castingController = ViewBindings.findChildViewById(rootView, id);
      if (castingController == null) {
        break missingId;
      }
      // Runs before the remaining lookups. If a child inside the controller is missing, the
      // NullPointerException comes from CastingControllerViewBinding.bind and names that inner id,
      // not one from this layout.
      CastingControllerViewBinding binding_castingController = CastingControllerViewBinding.bind(castingController);

      id = R.id.picture_recycler;
      RecyclerPreloadView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.picture_root_view;
      LinearLayout pictureRootView = ViewBindings.findChildViewById(rootView, id);
      if (pictureRootView == null) {
        break missingId;
      }

      id = R.id.picture_selector_header;
      LinearLayout selectorHeader = ViewBindings.findChildViewById(rootView, id);
      if (selectorHeader == null) {
        break missingId;
      }

      id = R.id.picture_sliding_check_layout;
      SlidingSelectLayout slidingCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingCheckLayout == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new ActivityPicturePrivateModelBinding((FrameLayout) rootView, binding_castingController,
          recycler, pictureRootView, selectorHeader, slidingCheckLayout, emptyTv);
    }
    // Names the id from this layout that failed, for example the picture_recycler entry when the
    // list view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
