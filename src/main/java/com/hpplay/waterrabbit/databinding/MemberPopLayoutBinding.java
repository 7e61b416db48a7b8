/*
 * Binds a LinearLayout-rooted layout whose children are an ImageButton, a RecyclerView and four
 * TextViews. inflate produces the view tree from the layout resource and passes it to bind, and
 * bind can also be used alone on a tree inflated elsewhere. All six views are found by id before
 * the private constructor runs, so each public field is non-null once an instance exists.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class MemberPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final RecyclerView memberRv;

  @NonNull
  public final TextView memberTitleTv;

  @NonNull
  public final TextView tvAddMember;

  @NonNull
  public final TextView tvAddTV;

  @NonNull
  public final TextView tvAllMute;

  /**
   * Private; bind is its only caller.
   */
  private MemberPopLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeIb,
      @NonNull RecyclerView memberRv, @NonNull TextView memberTitleTv, @NonNull TextView tvAddMember,
      @NonNull TextView tvAddTV, @NonNull TextView tvAllMute) {
    this.rootView = rootView;
    this.closeIb = closeIb;
    this.memberRv = memberRv;
    this.memberTitleTv = memberTitleTv;
    this.tvAddMember = tvAddMember;
    this.tvAddTV = tvAddTV;
    this.tvAllMute = tvAllMute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With parent null and attachToParent false, the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below instead of by inflate. A null parent with attachToParent
    // true fails there with NullPointerException.
    View root = inflater.inflate(R.layout.member_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberPopLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go close_ib, member_rv, member_title_tv, tvAddMember, tvAddTV, tvAllMute. The first
    // null one exits the block with id left at its value.
    missingId: {
      id = R.id.close_ib;
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.member_rv;
      RecyclerView memberRv = ViewBindings.findChildViewById(rootView, id);
      if (memberRv == null) {
        break missingId;
      }

      id = R.id.member_title_tv;
      TextView memberTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (memberTitleTv == null) {
        break missingId;
      }

      id = R.id.tvAddMember;
      TextView tvAddMember = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMember == null) {
        break missingId;
      }

      id = R.id.tvAddTV;
      TextView tvAddTV = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTV == null) {
        break missingId;
      }

      id = R.id.tvAllMute;
      TextView tvAllMute = ViewBindings.findChildViewById(rootView, id);
      if (tvAllMute == null) {
        break missingId;
      }

      // The cast assumes the bound root is a LinearLayout; a tree with another root type throws
      // ClassCastException.
      return new MemberPopLayoutBinding((LinearLayout) rootView, closeIb, memberRv, memberTitleTv,
          tvAddMember, tvAddTV, tvAllMute);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
