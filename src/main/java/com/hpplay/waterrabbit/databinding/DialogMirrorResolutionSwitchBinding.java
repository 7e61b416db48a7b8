/*
 * Binds the views of the dialog_mirror_resolution_switch layout to typed fields, so callers can
 * reach them without their own lookups. A caller gets an instance from inflate, which builds the
 * view tree and hands its root to bind, or calls bind directly on a tree it already has. bind
 * looks up twenty-two children by id in a fixed order. It builds the object only when all of them
 * are found; otherwise it throws before any instance exists. The views whose names end in 720,
 * 1080, 4K and Custom come in matching sets: a Group, a background View, a selection ImageView and
 * two TextViews.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

/**
 * Every field is final and set once by the private constructor, so each reference stays the view
 * found at bind time even if the tree is changed later.
 */
public final class DialogMirrorResolutionSwitchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the layout root to ConstraintLayout, so a
   * layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvHandle;

  /**
   * A ConstraintLayout Group is a helper, not a container: changing its visibility applies to the
   * views it references, not to children of its own.
   */
  @NonNull
  public final Group group1080;

  /**
   * Typed as plain View because bind only needs a view with this id to exist, so any view class in
   * the layout satisfies the lookup.
   */
  @NonNull
  public final View group1080Bg;

  @NonNull
  public final Group group4K;

  @NonNull
  public final View group4KBg;

  @NonNull
  public final Group group720;

  @NonNull
  public final View group720Bg;

  @NonNull
  public final Group groupCustom;

  @NonNull
  public final View groupCustomBg;

  @NonNull
  public final ImageView ivSelected1080;

  @NonNull
  public final ImageView ivSelected4K;

  @NonNull
  public final ImageView ivSelected720;

  @NonNull
  public final ImageView ivSelectedCustom;

  @NonNull
  public final TextView tvResolution1080;

  @NonNull
  public final TextView tvResolution4K;

  @NonNull
  public final TextView tvResolution720;

  @NonNull
  public final TextView tvResolutionCustom;

  @NonNull
  public final TextView tvResolutionInfo1080;

  @NonNull
  public final TextView tvResolutionInfo4K;

  @NonNull
  public final TextView tvResolutionInfo720;

  @NonNull
  public final TextView tvResolutionInfoCustom;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private DialogMirrorResolutionSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvHandle, @NonNull Group group1080, @NonNull View group1080Bg,
      @NonNull Group group4K, @NonNull View group4KBg, @NonNull Group group720,
      @NonNull View group720Bg, @NonNull Group groupCustom, @NonNull View groupCustomBg,
      @NonNull ImageView ivSelected1080, @NonNull ImageView ivSelected4K,
      @NonNull ImageView ivSelected720, @NonNull ImageView ivSelectedCustom,
      @NonNull TextView tvResolution1080, @NonNull TextView tvResolution4K,
      @NonNull TextView tvResolution720, @NonNull TextView tvResolutionCustom,
      @NonNull TextView tvResolutionInfo1080, @NonNull TextView tvResolutionInfo4K,
      @NonNull TextView tvResolutionInfo720, @NonNull TextView tvResolutionInfoCustom,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvHandle = cvHandle;
    this.group1080 = group1080;
    this.group1080Bg = group1080Bg;
    this.group4K = group4K;
    this.group4KBg = group4KBg;
    this.group720 = group720;
    this.group720Bg = group720Bg;
    this.groupCustom = groupCustom;
    this.groupCustomBg = groupCustomBg;
    this.ivSelected1080 = ivSelected1080;
    this.ivSelected4K = ivSelected4K;
    this.ivSelected720 = ivSelected720;
    this.ivSelectedCustom = ivSelectedCustom;
    this.tvResolution1080 = tvResolution1080;
    this.tvResolution4K = tvResolution4K;
    this.tvResolution720 = tvResolution720;
    this.tvResolutionCustom = tvResolutionCustom;
    this.tvResolutionInfo1080 = tvResolutionInfo1080;
    this.tvResolutionInfo4K = tvResolutionInfo4K;
    this.tvResolutionInfo720 = tvResolutionInfo720;
    this.tvResolutionInfoCustom = tvResolutionInfoCustom;
    this.tvTitle = tvTitle;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers can
   * use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_width and layout_height are not turned into
   * layout params; inflation has no parent to build them from.
   */
  @NonNull
  public static DialogMirrorResolutionSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because this method calls parent.addView
   * itself; a null parent makes that call throw a NullPointerException.
   */
  @NonNull
  public static DialogMirrorResolutionSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root rather than the parent, which is
    // what inflate returns when it attaches. The parent is still used to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.dialog_mirror_resolution_switch, parent, false);
    // Attaching after inflation means bind receives the layout root whether or not the view is
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree built elsewhere, as long as every required id is present below rootView.
   */
  @NonNull
  public static DialogMirrorResolutionSwitchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.cvHandle;
      // findChildViewById searches the children of rootView, so an id set on rootView itself does
      // not count as found.
      CardView cvHandle = ViewBindings.findChildViewById(rootView, id);
      if (cvHandle == null) {
        break missingId;
      }

      id = R.id.group1080;
      Group group1080 = ViewBindings.findChildViewById(rootView, id);
      if (group1080 == null) {
        break missingId;
      }

      id = R.id.group1080Bg;
      View group1080Bg = ViewBindings.findChildViewById(rootView, id);
      if (group1080Bg == null) {
        break missingId;
      }

      id = R.id.group4K;
      Group group4K = ViewBindings.findChildViewById(rootView, id);
      if (group4K == null) {
        break missingId;
      }

      id = R.id.group4KBg;
      View group4KBg = ViewBindings.findChildViewById(rootView, id);
      if (group4KBg == null) {
        break missingId;
      }

      id = R.id.group720;
      Group group720 = ViewBindings.findChildViewById(rootView, id);
      if (group720 == null) {
        break missingId;
      }

      id = R.id.group720Bg;
      View group720Bg = ViewBindings.findChildViewById(rootView, id);
      if (group720Bg == null) {
        break missingId;
      }

      id = R.id.groupCustom;
      Group groupCustom = ViewBindings.findChildViewById(rootView, id);
      if (groupCustom == null) {
        break missingId;
      }

      id = R.id.groupCustomBg;
      View groupCustomBg = ViewBindings.findChildViewById(rootView, id);
      if (groupCustomBg == null) {
        break missingId;
      }

      id = R.id.ivSelected1080;
      ImageView ivSelected1080 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected1080 == null) {
        break missingId;
      }

      id = R.id.ivSelected4K;
      ImageView ivSelected4K = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected4K == null) {
        break missingId;
      }

      id = R.id.ivSelected720;
      ImageView ivSelected720 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected720 == null) {
        break missingId;
      }

      id = R.id.ivSelectedCustom;
      ImageView ivSelectedCustom = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedCustom == null) {
        break missingId;
      }

      id = R.id.tvResolution1080;
      TextView tvResolution1080 = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution1080 == null) {
        break missingId;
      }

      id = R.id.tvResolution4K;
      TextView tvResolution4K = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution4K == null) {
        break missingId;
      }

      id = R.id.tvResolution720;
      TextView tvResolution720 = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution720 == null) {
        break missingId;
      }

      id = R.id.tvResolutionCustom;
      TextView tvResolutionCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionCustom == null) {
        break missingId;
      }

      id = R.id.tvResolutionInfo1080;
      TextView tvResolutionInfo1080 = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionInfo1080 == null) {
        break missingId;
      }

      id = R.id.tvResolutionInfo4K;
      TextView tvResolutionInfo4K = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionInfo4K == null) {
        break missingId;
      }

      id = R.id.tvResolutionInfo720;
      TextView tvResolutionInfo720 = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionInfo720 == null) {
        break missingId;
      }

      id = R.id.tvResolutionInfoCustom;
      TextView tvResolutionInfoCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionInfoCustom == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded, so every field of the new binding is
      // non-null.
      return new DialogMirrorResolutionSwitchBinding((ConstraintLayout) rootView, cvHandle,
          group1080, group1080Bg, group4K, group4KBg, group720, group720Bg, groupCustom,
          groupCustomBg, ivSelected1080, ivSelected4K, ivSelected720, ivSelectedCustom,
          tvResolution1080, tvResolution4K, tvResolution720, tvResolutionCustom,
          tvResolutionInfo1080, tvResolutionInfo4K, tvResolutionInfo720, tvResolutionInfoCustom,
          tvTitle);
    }
    // Runs only after a break. getResourceName turns the int id into its resource name, so a
    // missing group4K gives a message ending in ":id/group4K". Because the lookups run in order,
    // if both group4K and tvTitle are missing, only group4K is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: the caller gets either a complete object or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
