/*
 * Binds an inflated R.layout.item_grid_wallpaper tree with a LinearLayout root, two LinearLayout
 * rows and four included sub-layouts. bind finds each of item1 to item4 and immediately wraps it
 * with ItemWallpaperBinding.bind, then finds the two rows. The result therefore exposes nested
 * bindings rather than raw views. The constructor runs only after all six lookups succeed.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ItemGridWallpaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the view with id item1; its own child views are reached through it rather
   * than from this class.
   */
  @NonNull
  public final ItemWallpaperBinding item1;

  @NonNull
  public final ItemWallpaperBinding item2;

  @NonNull
  public final ItemWallpaperBinding item3;

  @NonNull
  public final ItemWallpaperBinding item4;

  @NonNull
  public final LinearLayout llLine1;

  @NonNull
  public final LinearLayout llLine2;

  private ItemGridWallpaperBinding(@NonNull LinearLayout rootView,
      @NonNull ItemWallpaperBinding item1, @NonNull ItemWallpaperBinding item2,
      @NonNull ItemWallpaperBinding item3, @NonNull ItemWallpaperBinding item4,
      @NonNull LinearLayout llLine1, @NonNull LinearLayout llLine2) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.llLine1 = llLine1;
    this.llLine2 = llLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes layout params only; the addView below attaches when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_grid_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridWallpaperBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      // Runs before item2 is searched, so any exception from the nested bind propagates directly,
      // bypassing the missing-id message below and the remaining lookups.
      ItemWallpaperBinding binding_item1 = ItemWallpaperBinding.bind(item1);

      id = R.id.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      ItemWallpaperBinding binding_item2 = ItemWallpaperBinding.bind(item2);

      id = R.id.item3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }
      ItemWallpaperBinding binding_item3 = ItemWallpaperBinding.bind(item3);

      id = R.id.item4;
      View item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }
      ItemWallpaperBinding binding_item4 = ItemWallpaperBinding.bind(item4);

      // The rows are searched only after all four items are found and bound; if llLine1 is absent,
      // id holds llLine1 at the break.
      id = R.id.llLine1;
      LinearLayout llLine1 = ViewBindings.findChildViewById(rootView, id);
      if (llLine1 == null) {
        break missingId;
      }

      id = R.id.llLine2;
      LinearLayout llLine2 = ViewBindings.findChildViewById(rootView, id);
      if (llLine2 == null) {
        break missingId;
      }

      // Passes the nested bindings, not the raw item views, and casts the root to LinearLayout,
      // throwing ClassCastException for any other root type.
      return new ItemGridWallpaperBinding((LinearLayout) rootView, binding_item1, binding_item2,
          binding_item3, binding_item4, llLine1, llLine2);
    }
    // Only a failed lookup in this method reaches here, since id is set just before each search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
