/*
 * Wraps the inflated picture_selected_bottom_view layout, whose root is a LinearLayout, and holds
 * its four looked-up children as public final fields. Both inflate methods end in bind, and
 * callers with an already inflated root can call bind directly. bind looks up the children by id
 * in a fixed order and builds the binding only when all four are found.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;

public final class PictureSelectedBottomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView castingButton;

  @NonNull
  public final RecyclerView chooseList;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout castingLayout;

  /**
   * Not looked up by id: bind fills it with the root itself, so it is the same LinearLayout that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout rootAlias;

  private PictureSelectedBottomViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView castingButton, @NonNull RecyclerView chooseList,
      @NonNull TextView countText, @NonNull LinearLayout castingLayout,
      @NonNull LinearLayout rootAlias) {
    this.rootView = rootView;
    this.castingButton = castingButton;
    this.chooseList = chooseList;
    this.countText = countText;
    this.castingLayout = castingLayout;
    this.rootAlias = rootAlias;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureSelectedBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the root's layout_
    // attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureSelectedBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and added by hand only when attachToParent is true, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.picture_selected_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureSelectedBottomViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Field names differ from the ids: picture_casting_btn fills castingButton, and the next
      // three lookups map ids to fields the same way.
      id = R.id.picture_casting_btn;
      TextView castingButton = ViewBindings.findChildViewById(rootView, id);
      if (castingButton == null) {
        break missingId;
      }

      id = R.id.picture_casting_choose_rv;
      RecyclerView chooseList = ViewBindings.findChildViewById(rootView, id);
      if (chooseList == null) {
        break missingId;
      }

      id = R.id.picture_casting_count_tv;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.picture_casting_ll;
      LinearLayout castingLayout = ViewBindings.findChildViewById(rootView, id);
      if (castingLayout == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // LinearLayout throws ClassCastException here, not the missing-view error.
      LinearLayout rootAlias = (LinearLayout) rootView;

      return new PictureSelectedBottomViewBinding((LinearLayout) rootView, castingButton,
          chooseList, countText, castingLayout, rootAlias);
    }
    // id still holds the last id tried: if castingButton is found but chooseList is not, the
    // message names picture_casting_choose_rv in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
