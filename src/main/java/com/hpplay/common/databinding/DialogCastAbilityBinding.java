/*
 * Binds the dialog_cast_ability layout, whose ConstraintLayout root holds a CardView, six nested
 * ConstraintLayout groups, seven ImageViews and six TextViews, all exposed as public final fields.
 * Callers get an instance through inflate or bind; inflate creates the tree and delegates to bind,
 * which resolves the twenty children one by one in field order. The private constructor receives
 * only views that bind has already checked, so every field of a returned binding is non-null. A
 * single missing id makes bind throw instead.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class DialogCastAbilityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvHandle;

  /**
   * The six group fields are nested containers found by id. They share the root's type but are
   * separate views from rootView.
   */
  @NonNull
  public final ConstraintLayout groupAlbum;

  @NonNull
  public final ConstraintLayout groupFiles;

  @NonNull
  public final ConstraintLayout groupMirror;

  @NonNull
  public final ConstraintLayout groupNetdisk;

  @NonNull
  public final ConstraintLayout groupUnsupport;

  @NonNull
  public final ConstraintLayout groupWeb;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivFiles;

  /**
   * ivImage is the only ImageView without a group field of the same suffix, yet bind still
   * requires it like every other child.
   */
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivMirror;

  @NonNull
  public final ImageView ivNetdisk;

  @NonNull
  public final ImageView ivUnsupport;

  @NonNull
  public final ImageView ivWeb;

  /**
   * The three tvUpgrade fields are looked up separately, so each id must be present for bind to
   * succeed.
   */
  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpgrade;

  @NonNull
  public final TextView tvUpgradeDesc;

  @NonNull
  public final TextView tvUpgradeTitle;

  /**
   * Private, so a binding can only come from bind. Its parameter order must match the argument
   * order in bind's return statement.
   */
  private DialogCastAbilityBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvHandle,
      @NonNull ConstraintLayout groupAlbum, @NonNull ConstraintLayout groupFiles,
      @NonNull ConstraintLayout groupMirror, @NonNull ConstraintLayout groupNetdisk,
      @NonNull ConstraintLayout groupUnsupport, @NonNull ConstraintLayout groupWeb,
      @NonNull ImageView ivAlbum, @NonNull ImageView ivFiles, @NonNull ImageView ivImage,
      @NonNull ImageView ivMirror, @NonNull ImageView ivNetdisk, @NonNull ImageView ivUnsupport,
      @NonNull ImageView ivWeb, @NonNull TextView tvLabel, @NonNull TextView tvTips,
      @NonNull TextView tvTitle, @NonNull TextView tvUpgrade, @NonNull TextView tvUpgradeDesc,
      @NonNull TextView tvUpgradeTitle) {
    this.rootView = rootView;
    this.cvHandle = cvHandle;
    this.groupAlbum = groupAlbum;
    this.groupFiles = groupFiles;
    this.groupMirror = groupMirror;
    this.groupNetdisk = groupNetdisk;
    this.groupUnsupport = groupUnsupport;
    this.groupWeb = groupWeb;
    this.ivAlbum = ivAlbum;
    this.ivFiles = ivFiles;
    this.ivImage = ivImage;
    this.ivMirror = ivMirror;
    this.ivNetdisk = ivNetdisk;
    this.ivUnsupport = ivUnsupport;
    this.ivWeb = ivWeb;
    this.tvLabel = tvLabel;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvUpgrade = tvUpgrade;
    this.tvUpgradeDesc = tvUpgradeDesc;
    this.tvUpgradeTitle = tvUpgradeTitle;
  }

  /**
   * Returns the root that bind cast, typed as ConstraintLayout rather than the View that the
   * ViewBinding interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCastAbilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCastAbilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's result equal to the layout root, which bind casts;
    // attaching, if asked for, happens afterwards through addView.
    View root = inflater.inflate(R.layout.dialog_cast_ability, parent, false);
    // With attachToParent true, a null parent throws NullPointerException at addView. The
    // one-argument overload avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCastAbilityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Twenty lookups run in declaration order, and the first null breaks out with id holding that
    // view's id. For example, if ivWeb and tvTips are both absent, the thirteen lookups before
    // ivWeb succeed and the message names ivWeb.
    missingId: {
      id = R.id.cvHandle;
      CardView cvHandle = ViewBindings.findChildViewById(rootView, id);
      if (cvHandle == null) {
        break missingId;
      }

      id = R.id.groupAlbum;
      // Assignment casts the found view to ConstraintLayout, so a groupAlbum id on another widget
      // class throws ClassCastException rather than reporting a missing view.
      ConstraintLayout groupAlbum = ViewBindings.findChildViewById(rootView, id);
      if (groupAlbum == null) {
        break missingId;
      }

      id = R.id.groupFiles;
      ConstraintLayout groupFiles = ViewBindings.findChildViewById(rootView, id);
      if (groupFiles == null) {
        break missingId;
      }

      id = R.id.groupMirror;
      ConstraintLayout groupMirror = ViewBindings.findChildViewById(rootView, id);
      if (groupMirror == null) {
        break missingId;
      }

      id = R.id.groupNetdisk;
      ConstraintLayout groupNetdisk = ViewBindings.findChildViewById(rootView, id);
      if (groupNetdisk == null) {
        break missingId;
      }

      id = R.id.groupUnsupport;
      ConstraintLayout groupUnsupport = ViewBindings.findChildViewById(rootView, id);
      if (groupUnsupport == null) {
        break missingId;
      }

      id = R.id.groupWeb;
      ConstraintLayout groupWeb = ViewBindings.findChildViewById(rootView, id);
      if (groupWeb == null) {
        break missingId;
      }

      id = R.id.ivAlbum;
      ImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.ivFiles;
      ImageView ivFiles = ViewBindings.findChildViewById(rootView, id);
      if (ivFiles == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivMirror;
      ImageView ivMirror = ViewBindings.findChildViewById(rootView, id);
      if (ivMirror == null) {
        break missingId;
      }

      id = R.id.ivNetdisk;
      ImageView ivNetdisk = ViewBindings.findChildViewById(rootView, id);
      if (ivNetdisk == null) {
        break missingId;
      }

      id = R.id.ivUnsupport;
      ImageView ivUnsupport = ViewBindings.findChildViewById(rootView, id);
      if (ivUnsupport == null) {
        break missingId;
      }

      id = R.id.ivWeb;
      ImageView ivWeb = ViewBindings.findChildViewById(rootView, id);
      if (ivWeb == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.tvUpgradeDesc;
      TextView tvUpgradeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeDesc == null) {
        break missingId;
      }

      id = R.id.tvUpgradeTitle;
      TextView tvUpgradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeTitle == null) {
        break missingId;
      }

      // The root cast comes last, after all twenty children were found. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new DialogCastAbilityBinding((ConstraintLayout) rootView, cvHandle, groupAlbum,
          groupFiles, groupMirror, groupNetdisk, groupUnsupport, groupWeb, ivAlbum, ivFiles, ivImage,
          ivMirror, ivNetdisk, ivUnsupport, ivWeb, tvLabel, tvTips, tvTitle, tvUpgrade,
          tvUpgradeDesc, tvUpgradeTitle);
    }
    // getResourceName converts the saved id into a package:id/name string, so the message shows,
    // for example, package:id/ivWeb instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
