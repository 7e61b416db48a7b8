/*
 * Binds the fragment_third_content layout, a FrameLayout root with a card container, a loading
 * ImageView, a NestedScrollView and an included empty-content layout. inflate creates the tree and
 * calls bind, which finds each child by ID in order. The empty-content child is wrapped in its own
 * EmptyContentLayoutBinding, so callers reach its views through emptyView rather than directly.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class FragmentThirdContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cardContainerView;

  @NonNull
  public final ImageView cardLoadingIv;

  @NonNull
  public final EmptyContentLayoutBinding emptyView;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentThirdContentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout cardContainerView, @NonNull ImageView cardLoadingIv,
      @NonNull EmptyContentLayoutBinding emptyView, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.cardContainerView = cardContainerView;
    this.cardLoadingIv = cardLoadingIv;
    this.emptyView = emptyView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThirdContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThirdContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives it rather than the parent. When
    // attachToParent is true it is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_third_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThirdContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_container_view;
      LinearLayout cardContainerView = ViewBindings.findChildViewById(rootView, id);
      if (cardContainerView == null) {
        break missingId;
      }

      id = R.id.card_loading_iv;
      ImageView cardLoadingIv = ViewBindings.findChildViewById(rootView, id);
      if (cardLoadingIv == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Looked up as a plain View because the field exposes the nested binding, not the view
      // itself.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The nested bind runs before scroll_view is checked, so anything it throws surfaces ahead
      // of a missing scroll_view.
      EmptyContentLayoutBinding binding_emptyView = EmptyContentLayoutBinding.bind(emptyView);

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentThirdContentBinding((FrameLayout) rootView, cardContainerView,
          cardLoadingIv, binding_emptyView, scrollView);
    }
    // id still names the last ID attempted, for example scroll_view when only that child is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
