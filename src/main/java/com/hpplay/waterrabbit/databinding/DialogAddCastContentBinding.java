/*
 * Binds the add-cast-content dialog layout, a ConstraintLayout root with twelve required children.
 * inflate builds the tree from the dialog_add_cast_content resource and passes the root to bind.
 * bind finds every child by id in turn and constructs the binding only when none is missing. A
 * missing child stops the search and raises a NullPointerException naming its id, so an incomplete
 * layout fails at bind time, not on first use of a field.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class DialogAddCastContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvHandle;

  @NonNull
  public final ImageView ivAddTv;

  /**
   * Declared as ImageButton, unlike the image views beside it. The layout must use that class for
   * this id, or bind fails with a cast error.
   */
  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final ImageView ivInviteMember;

  @NonNull
  public final ImageView ivShareScreen;

  @NonNull
  public final ImageView ivWebCast;

  @NonNull
  public final RelativeLayout rlAddTv;

  @NonNull
  public final RelativeLayout rlInviteMember;

  @NonNull
  public final RelativeLayout rlShareScreen;

  @NonNull
  public final RecyclerView rvSuperCast;

  /**
   * Looked up under R.id.tip_for_has_meeting_rights, the only snake-case id in this binding.
   */
  @NonNull
  public final RelativeLayout tipForHasMeetingRights;

  @NonNull
  public final TextView tvTitle;

  private DialogAddCastContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvHandle, @NonNull ImageView ivAddTv, @NonNull ImageButton ivClose,
      @NonNull ImageView ivInviteMember, @NonNull ImageView ivShareScreen,
      @NonNull ImageView ivWebCast, @NonNull RelativeLayout rlAddTv,
      @NonNull RelativeLayout rlInviteMember, @NonNull RelativeLayout rlShareScreen,
      @NonNull RecyclerView rvSuperCast, @NonNull RelativeLayout tipForHasMeetingRights,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvHandle = cvHandle;
    this.ivAddTv = ivAddTv;
    this.ivClose = ivClose;
    this.ivInviteMember = ivInviteMember;
    this.ivShareScreen = ivShareScreen;
    this.ivWebCast = ivWebCast;
    this.rlAddTv = rlAddTv;
    this.rlInviteMember = rlInviteMember;
    this.rlShareScreen = rlShareScreen;
    this.rvSuperCast = rvSuperCast;
    this.tipForHasMeetingRights = tipForHasMeetingRights;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated detached.
   */
  @NonNull
  public static DialogAddCastContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is not told to attach, so it returns the dialog root for bind, and addView does
   * the attaching when attachToParent is true. In that case parent must be non-null.
   */
  @NonNull
  public static DialogAddCastContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_cast_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddCastContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Checks go in the order the fields are declared. For example, with cvHandle through
    // ivShareScreen present but ivWebCast absent, the search stops at the sixth check, and id
    // holds R.id.ivWebCast when the error is built.
    missingId: {
      id = R.id.cvHandle;
      CardView cvHandle = ViewBindings.findChildViewById(rootView, id);
      if (cvHandle == null) {
        break missingId;
      }

      id = R.id.ivAddTv;
      ImageView ivAddTv = ViewBindings.findChildViewById(rootView, id);
      if (ivAddTv == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivInviteMember;
      ImageView ivInviteMember = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteMember == null) {
        break missingId;
      }

      id = R.id.ivShareScreen;
      ImageView ivShareScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivShareScreen == null) {
        break missingId;
      }

      id = R.id.ivWebCast;
      ImageView ivWebCast = ViewBindings.findChildViewById(rootView, id);
      if (ivWebCast == null) {
        break missingId;
      }

      id = R.id.rlAddTv;
      RelativeLayout rlAddTv = ViewBindings.findChildViewById(rootView, id);
      if (rlAddTv == null) {
        break missingId;
      }

      id = R.id.rlInviteMember;
      RelativeLayout rlInviteMember = ViewBindings.findChildViewById(rootView, id);
      if (rlInviteMember == null) {
        break missingId;
      }

      id = R.id.rlShareScreen;
      RelativeLayout rlShareScreen = ViewBindings.findChildViewById(rootView, id);
      if (rlShareScreen == null) {
        break missingId;
      }

      id = R.id.rvSuperCast;
      // The RecyclerView is only found here; this binding sets no adapter or layout manager on it.
      RecyclerView rvSuperCast = ViewBindings.findChildViewById(rootView, id);
      if (rvSuperCast == null) {
        break missingId;
      }

      id = R.id.tip_for_has_meeting_rights;
      RelativeLayout tipForHasMeetingRights = ViewBindings.findChildViewById(rootView, id);
      if (tipForHasMeetingRights == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All twelve lookups have succeeded by this point. The root cast to ConstraintLayout throws
      // if the layout's top view is another class.
      return new DialogAddCastContentBinding((ConstraintLayout) rootView, cvHandle, ivAddTv, ivClose,
          ivInviteMember, ivShareScreen, ivWebCast, rlAddTv, rlInviteMember, rlShareScreen,
          rvSuperCast, tipForHasMeetingRights, tvTitle);
    }
    // Reached only through a break, so id is the id of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
