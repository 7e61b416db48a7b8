/*
 * Gives typed access to R.layout.fragment_home_card: two RecyclerViews, an ImageView and a nested
 * EmptyContentLayoutBinding under a FrameLayout root. The inflate overloads load the layout and
 * pass it to bind. bind looks up each id in turn, wraps the empty-view child in its own binding,
 * and either builds the holder or throws, naming the first missing id.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class FragmentHomeCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView cardContainerView;

  @NonNull
  public final ImageView cardLoadingIv;

  /**
   * Holds a nested binding rather than a View, so callers reach the empty-state child views
   * through this object.
   */
  @NonNull
  public final EmptyContentLayoutBinding emptyView;

  @NonNull
  public final RecyclerView topCardContainerView;

  private FragmentHomeCardBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView cardContainerView, @NonNull ImageView cardLoadingIv,
      @NonNull EmptyContentLayoutBinding emptyView,
      @NonNull RecyclerView topCardContainerView) {
    this.rootView = rootView;
    this.cardContainerView = cardContainerView;
    this.cardLoadingIv = cardLoadingIv;
    this.emptyView = emptyView;
    this.topCardContainerView = topCardContainerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so root is the layout itself; addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.fragment_home_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCardBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // The lookup order decides which missing id is reported: the first null breaks out, and the
    // remaining ids are never checked.
    missingId: {
      id = R.id.card_container_view;
      RecyclerView cardContainerView = ViewBindings.findChildViewById(rootView, id);
      if (cardContainerView == null) {
        break missingId;
      }

      id = R.id.card_loading_iv;
      ImageView cardLoadingIv = ViewBindings.findChildViewById(rootView, id);
      if (cardLoadingIv == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Fetched as a plain View because only its presence is checked here; its typed contents come
      // from the nested bind call next.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Runs before top_card_container_view is looked up, so any exception thrown here surfaces
      // ahead of a missing-view error for that later id.
      EmptyContentLayoutBinding binding_emptyView = EmptyContentLayoutBinding.bind(emptyView);

      id = R.id.top_card_container_view;
      RecyclerView topCardContainerView = ViewBindings.findChildViewById(rootView, id);
      if (topCardContainerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root throws
      // ClassCastException after all lookups passed.
      return new FragmentHomeCardBinding((FrameLayout) rootView, cardContainerView, cardLoadingIv,
          binding_emptyView, topCardContainerView);
    }
    // Converts the id that failed into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
