/*
 * Binds the focus_card_view layout to typed fields. inflate turns the layout into a detached view
 * tree, optionally adds it to a parent, and hands the root to bind. bind looks up nine required
 * child views by id and passes them, with the root, into the private constructor. Once built, the
 * object holds only final references, so each field points at the same view for the life of the
 * binding. Any absent id ends bind with a NullPointerException naming that id, rather than
 * yielding an object with null fields.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.RoundImageView;

public final class FocusCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnCast;

  @NonNull
  public final RoundImageView imageCover;

  @NonNull
  public final RoundImageView imageIcon;

  @NonNull
  public final TextView tvAppDes;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvCardName;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitleDes;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked non-null there.
   */
  private FocusCardViewBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout btnCast,
      @NonNull RoundImageView imageCover, @NonNull RoundImageView imageIcon,
      @NonNull TextView tvAppDes, @NonNull TextView tvAppName, @NonNull TextView tvCardName,
      @NonNull TextView tvMainTitle, @NonNull TextView tvSubTitle, @NonNull TextView tvTitleDes) {
    this.rootView = rootView;
    this.btnCast = btnCast;
    this.imageCover = imageCover;
    this.imageIcon = imageIcon;
    this.tvAppDes = tvAppDes;
    this.tvAppName = tvAppName;
    this.tvCardName = tvCardName;
    this.tvMainTitle = tvMainTitle;
    this.tvSubTitle = tvSubTitle;
    this.tvTitleDes = tvTitleDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FocusCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout params from a parent and comes back
    // detached, leaving the caller to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FocusCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but always false lets the inflater build the root's layout params from parent
    // without attaching it. Attaching, when asked, is done by addView below. With attachToParent
    // true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.focus_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FocusCardViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_cast;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // with ClassCastException at this assignment rather than being treated as missing.
      RelativeLayout btnCast = ViewBindings.findChildViewById(rootView, id);
      if (btnCast == null) {
        // Leaving the block skips the constructor call with id still set to the failed lookup. For
        // example, if btn_cast is absent, the exception names btn_cast and no later view is
        // checked.
        break missingId;
      }

      id = R.id.image_cover;
      RoundImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.image_icon;
      RoundImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_des;
      TextView tvAppDes = ViewBindings.findChildViewById(rootView, id);
      if (tvAppDes == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_card_name;
      TextView tvCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_des;
      TextView tvTitleDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDes == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout, and it is reached only after all
      // nine lookups succeed.
      return new FocusCardViewBinding((ConstraintLayout) rootView, btnCast, imageCover, imageIcon,
          tvAppDes, tvAppName, tvCardName, tvMainTitle, tvSubTitle, tvTitleDes);
    }
    // getResourceName returns the full package:id/entry form, so the message ends in
    // id/tv_title_des when that is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
