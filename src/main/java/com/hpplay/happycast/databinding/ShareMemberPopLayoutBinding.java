/*
 * Binds the views of the share_member_pop_layout layout: inflate builds the tree and hands it to
 * bind, which finds the close button, the SlideRecyclerView3 list and the title text and keeps
 * them with the LinearLayout root in final fields. A binding is returned only when all three views
 * are found; otherwise bind throws.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.SlideRecyclerView3;

public final class ShareMemberPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final SlideRecyclerView3 memberRv;

  @NonNull
  public final TextView memberTitleTv;

  private ShareMemberPopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeIb, @NonNull SlideRecyclerView3 memberRv,
      @NonNull TextView memberTitleTv) {
    this.rootView = rootView;
    this.closeIb = closeIb;
    this.memberRv = memberRv;
    this.memberTitleTv = memberTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareMemberPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no container layout parameters until someone
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareMemberPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so a non-null parent is required when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.share_member_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareMemberPopLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Checks close_ib, member_rv, then member_title_tv; a break leaves id on the first one
    // missing, e.g. member_rv if only the close button exists.
    missingId: {
      id = R.id.close_ib;
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.member_rv;
      SlideRecyclerView3 memberRv = ViewBindings.findChildViewById(rootView, id);
      if (memberRv == null) {
        break missingId;
      }

      id = R.id.member_title_tv;
      TextView memberTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (memberTitleTv == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ShareMemberPopLayoutBinding((LinearLayout) rootView, closeIb, memberRv,
          memberTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
