/*
 * Wraps the activity_auth_login_option layout in an object with one typed field per view,
 * including a RecyclerView, a constraint Barrier and two plain View backgrounds. inflate creates
 * the view tree and forwards the root to bind. bind looks up twenty-two children in a fixed order
 * and aborts with a NullPointerException at the first missing one. Only when all are found does it
 * build the binding, whose layout field and getRoot both return the ConstraintLayout root.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityAuthLoginOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper that bind requires like any visible child. A layout without it fails
   * on the very first lookup.
   */
  @NonNull
  public final Barrier barrierBottomBtns;

  /**
   * clDeviceSelect and clRoleSelect are nested ConstraintLayouts found under the root, distinct
   * from the root itself.
   */
  @NonNull
  public final ConstraintLayout clDeviceSelect;

  @NonNull
  public final ConstraintLayout clRoleSelect;

  @NonNull
  public final ImageView ivActionBarBack;

  @NonNull
  public final ImageView ivAuthConflict;

  @NonNull
  public final ImageView ivCompSVip;

  @NonNull
  public final ImageView ivOption;

  @NonNull
  public final ImageView ivSVipLogin;

  /**
   * Not looked up by ID. bind stores the root here, so this field and getRoot() are the same view.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TextView tvActionBarTitle;

  @NonNull
  public final TextView tvAuthConflict;

  @NonNull
  public final TextView tvAuthConflictDesc;

  @NonNull
  public final TextView tvBuyMoreTv;

  @NonNull
  public final TextView tvCompSVipLogin;

  @NonNull
  public final TextView tvGoOnLogin;

  @NonNull
  public final TextView tvLabelDevices;

  @NonNull
  public final TextView tvOption;

  @NonNull
  public final TextView tvSVipBuyOrLogin;

  @NonNull
  public final TextView tvSVipLogin;

  /**
   * Typed as plain View, so a view of any class with this ID passes bind. The two Bg fields are
   * the only ones with no class requirement.
   */
  @NonNull
  public final View vCompSVipLoginBg;

  @NonNull
  public final View vSVipLoginBg;

  /**
   * Private, and bind is its only caller. bind passes the root twice, as rootView and as layout,
   * and the parameters are stored without checks.
   */
  private ActivityAuthLoginOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBottomBtns, @NonNull ConstraintLayout clDeviceSelect,
      @NonNull ConstraintLayout clRoleSelect, @NonNull ImageView ivActionBarBack,
      @NonNull ImageView ivAuthConflict, @NonNull ImageView ivCompSVip,
      @NonNull ImageView ivOption, @NonNull ImageView ivSVipLogin,
      @NonNull ConstraintLayout layout, @NonNull RecyclerView rvDevices,
      @NonNull FrameLayout titleBar, @NonNull TextView tvActionBarTitle,
      @NonNull TextView tvAuthConflict, @NonNull TextView tvAuthConflictDesc,
      @NonNull TextView tvBuyMoreTv, @NonNull TextView tvCompSVipLogin,
      @NonNull TextView tvGoOnLogin, @NonNull TextView tvLabelDevices,
      @NonNull TextView tvOption, @NonNull TextView tvSVipBuyOrLogin,
      @NonNull TextView tvSVipLogin, @NonNull View vCompSVipLoginBg, @NonNull View vSVipLoginBg) {
    this.rootView = rootView;
    this.barrierBottomBtns = barrierBottomBtns;
    this.clDeviceSelect = clDeviceSelect;
    this.clRoleSelect = clRoleSelect;
    this.ivActionBarBack = ivActionBarBack;
    this.ivAuthConflict = ivAuthConflict;
    this.ivCompSVip = ivCompSVip;
    this.ivOption = ivOption;
    this.ivSVipLogin = ivSVipLogin;
    this.layout = layout;
    this.rvDevices = rvDevices;
    this.titleBar = titleBar;
    this.tvActionBarTitle = tvActionBarTitle;
    this.tvAuthConflict = tvAuthConflict;
    this.tvAuthConflictDesc = tvAuthConflictDesc;
    this.tvBuyMoreTv = tvBuyMoreTv;
    this.tvCompSVipLogin = tvCompSVipLogin;
    this.tvGoOnLogin = tvGoOnLogin;
    this.tvLabelDevices = tvLabelDevices;
    this.tvOption = tvOption;
    this.tvSVipBuyOrLogin = tvSVipBuyOrLogin;
    this.tvSVipLogin = tvSVipLogin;
    this.vCompSVipLoginBg = vCompSVipLoginBg;
    this.vSVipLoginBg = vSVipLoginBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the caller must place getRoot() in a
   * hierarchy.
   */
  @NonNull
  public static ActivityAuthLoginOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthLoginOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. Attaching happens in the next
    // step and throws NullPointerException if attachToParent is true while the parent is null.
    View root = inflater.inflate(R.layout.activity_auth_login_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthLoginOptionBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // On a missing view, the break skips the rest of the block and leaves id at the failing ID for
    // the message after it. For instance, a missing tvGoOnLogin stops at the sixteenth lookup, and
    // the last six are never tried.
    missingId: {
      id = R.id.barrierBottomBtns;
      Barrier barrierBottomBtns = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottomBtns == null) {
        break missingId;
      }

      id = R.id.clDeviceSelect;
      ConstraintLayout clDeviceSelect = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceSelect == null) {
        break missingId;
      }

      id = R.id.clRoleSelect;
      ConstraintLayout clRoleSelect = ViewBindings.findChildViewById(rootView, id);
      if (clRoleSelect == null) {
        break missingId;
      }

      // Resource IDs here mix styles, such as iv_actionBar_back and title_bar beside camel-case
      // names like ivAuthConflict, while the field names are uniform. Find a view in the layout by
      // its R.id constant, not by its field name.
      id = R.id.iv_actionBar_back;
      ImageView ivActionBarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivActionBarBack == null) {
        break missingId;
      }

      id = R.id.ivAuthConflict;
      ImageView ivAuthConflict = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthConflict == null) {
        break missingId;
      }

      id = R.id.ivCompSVip;
      ImageView ivCompSVip = ViewBindings.findChildViewById(rootView, id);
      if (ivCompSVip == null) {
        break missingId;
      }

      id = R.id.ivOption;
      ImageView ivOption = ViewBindings.findChildViewById(rootView, id);
      if (ivOption == null) {
        break missingId;
      }

      id = R.id.ivSVipLogin;
      ImageView ivSVipLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivSVipLogin == null) {
        break missingId;
      }

      // The root is not searched for, because findChildViewById only descends into rootView's
      // children. The cast throws ClassCastException if the root is not a ConstraintLayout, and it
      // is reached only after the first eight lookups succeed.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.rvDevices;
      // The RecyclerView is only located here; bind sets no adapter or layout manager on it.
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.title_bar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_actionBar_title;
      TextView tvActionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBarTitle == null) {
        break missingId;
      }

      id = R.id.tvAuthConflict;
      TextView tvAuthConflict = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthConflict == null) {
        break missingId;
      }

      id = R.id.tvAuthConflictDesc;
      TextView tvAuthConflictDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthConflictDesc == null) {
        break missingId;
      }

      id = R.id.tvBuyMoreTv;
      TextView tvBuyMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyMoreTv == null) {
        break missingId;
      }

      id = R.id.tvCompSVipLogin;
      TextView tvCompSVipLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvCompSVipLogin == null) {
        break missingId;
      }

      id = R.id.tvGoOnLogin;
      TextView tvGoOnLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvGoOnLogin == null) {
        break missingId;
      }

      id = R.id.tvLabelDevices;
      TextView tvLabelDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDevices == null) {
        break missingId;
      }

      id = R.id.tvOption;
      TextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      id = R.id.tvSVipBuyOrLogin;
      TextView tvSVipBuyOrLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvSVipBuyOrLogin == null) {
        break missingId;
      }

      id = R.id.tvSVipLogin;
      TextView tvSVipLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvSVipLogin == null) {
        break missingId;
      }

      id = R.id.vCompSVipLoginBg;
      View vCompSVipLoginBg = ViewBindings.findChildViewById(rootView, id);
      if (vCompSVipLoginBg == null) {
        break missingId;
      }

      id = R.id.vSVipLoginBg;
      View vSVipLoginBg = ViewBindings.findChildViewById(rootView, id);
      if (vSVipLoginBg == null) {
        break missingId;
      }

      return new ActivityAuthLoginOptionBinding((ConstraintLayout) rootView, barrierBottomBtns,
          clDeviceSelect, clRoleSelect, ivActionBarBack, ivAuthConflict, ivCompSVip, ivOption,
          ivSVipLogin, layout, rvDevices, titleBar, tvActionBarTitle, tvAuthConflict,
          tvAuthConflictDesc, tvBuyMoreTv, tvCompSVipLogin, tvGoOnLogin, tvLabelDevices, tvOption,
          tvSVipBuyOrLogin, tvSVipLogin, vCompSVipLoginBg, vSVipLoginBg);
    }
    // Only reached after a break. getResourceName turns the int ID into a readable name, such as
    // "<package>:id/vSVipLoginBg", so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
