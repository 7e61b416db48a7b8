/*
 * Binds the choose_raitype_pop_layout resource: a LinearLayout root holding a close button and
 * three RelativeLayout/ImageView pairs named auto, one and two. inflate builds the view tree and
 * hands it to bind, which searches the tree for the seven children in declaration order. It either
 * returns an object with all of them set or throws, naming the first one it could not find. The
 * fields are public and final, so callers read the views directly but cannot replace them.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class ChooseRaitypePopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The close_ib id is searched for under rootView only, so a view with the same id elsewhere in
   * the window is not picked up.
   */
  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final ImageView raitypeAutoIv;

  @NonNull
  public final RelativeLayout raitypeAutoRl;

  @NonNull
  public final ImageView raitypeOneIv;

  @NonNull
  public final RelativeLayout raitypeOneRl;

  @NonNull
  public final ImageView raitypeTwoIv;

  @NonNull
  public final RelativeLayout raitypeTwoRl;

  private ChooseRaitypePopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeIb, @NonNull ImageView raitypeAutoIv,
      @NonNull RelativeLayout raitypeAutoRl, @NonNull ImageView raitypeOneIv,
      @NonNull RelativeLayout raitypeOneRl, @NonNull ImageView raitypeTwoIv,
      @NonNull RelativeLayout raitypeTwoRl) {
    this.rootView = rootView;
    this.closeIb = closeIb;
    this.raitypeAutoIv = raitypeAutoIv;
    this.raitypeAutoRl = raitypeAutoRl;
    this.raitypeOneIv = raitypeOneIv;
    this.raitypeOneRl = raitypeOneRl;
    this.raitypeTwoIv = raitypeTwoIv;
    this.raitypeTwoRl = raitypeTwoRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind was given, cast once at construction.
    return rootView;
  }

  @NonNull
  public static ChooseRaitypePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseRaitypePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; the optional attach below happens
    // after layout params are set from parent.
    View root = inflater.inflate(R.layout.choose_raitype_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseRaitypePopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the labeled block so that its last value survives the break and
    // reaches the error path.
    missingId: {
      id = R.id.close_ib;
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.raitype_auto_iv;
      ImageView raitypeAutoIv = ViewBindings.findChildViewById(rootView, id);
      if (raitypeAutoIv == null) {
        break missingId;
      }

      id = R.id.raitype_auto_rl;
      RelativeLayout raitypeAutoRl = ViewBindings.findChildViewById(rootView, id);
      if (raitypeAutoRl == null) {
        break missingId;
      }

      id = R.id.raitype_one_iv;
      ImageView raitypeOneIv = ViewBindings.findChildViewById(rootView, id);
      if (raitypeOneIv == null) {
        break missingId;
      }

      id = R.id.raitype_one_rl;
      RelativeLayout raitypeOneRl = ViewBindings.findChildViewById(rootView, id);
      if (raitypeOneRl == null) {
        break missingId;
      }

      id = R.id.raitype_two_iv;
      ImageView raitypeTwoIv = ViewBindings.findChildViewById(rootView, id);
      if (raitypeTwoIv == null) {
        break missingId;
      }

      id = R.id.raitype_two_rl;
      RelativeLayout raitypeTwoRl = ViewBindings.findChildViewById(rootView, id);
      if (raitypeTwoRl == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root is cast to LinearLayout and a root
      // of any other class throws ClassCastException.
      return new ChooseRaitypePopLayoutBinding((LinearLayout) rootView, closeIb, raitypeAutoIv,
          raitypeAutoRl, raitypeOneIv, raitypeOneRl, raitypeTwoIv, raitypeTwoRl);
    }
    // If raitype_two_iv is missing, the first five lookups pass, id is R.id.raitype_two_iv,
    // raitype_two_rl is never searched, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
