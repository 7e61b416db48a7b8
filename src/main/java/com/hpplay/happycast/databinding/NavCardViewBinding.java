/*
 * Binds the nav_card_view layout to typed fields for a cover image, an app RecyclerView and two
 * text views. inflate builds the view tree from the layout and passes its root to bind. bind
 * resolves each child by ID and passes them, with the root, to the private constructor, so a
 * binding exists only when the layout holds all four views.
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

public final class NavCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedTopImageView imageCover;

  /**
   * The RecyclerView is only exposed here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerAppView;

  @NonNull
  public final TextView tvCardName;

  @NonNull
  public final TextView tvTitleDes;

  private NavCardViewBinding(@NonNull ConstraintLayout rootView,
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
  public static NavCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root belongs to no
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_card_view, parent, false);
    // Attachment happens after inflation, not through inflate's own attach flag. That way the
    // returned root is always the inflated layout root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavCardViewBinding bind(@NonNull View rootView) {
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

      return new NavCardViewBinding((ConstraintLayout) rootView, imageCover, recyclerAppView,
          tvCardName, tvTitleDes);
    }
    // getResourceName turns the failed int ID into its resource name so the exception message is
    // readable. It throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
