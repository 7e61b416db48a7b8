/*
 * Wraps an inflated share_layout, holding its LinearLayout root and four TextViews. inflate leads
 * to bind. bind finds each TextView by id and builds the binding only when all four are present;
 * otherwise it throws a NullPointerException naming the first absent id.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class ShareLayoutBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Like the other three TextView fields, this is set once in the constructor and is never null,
   * because bind rejects missing views.
   */
  @NonNull
  public final TextView qqFriendTv;

  @NonNull
  public final TextView shareCopyTv;

  @NonNull
  public final TextView shareWxFriendTv;

  @NonNull
  public final TextView wechatFriendTv;

  private ShareLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView qqFriendTv,
      @NonNull TextView shareCopyTv, @NonNull TextView shareWxFriendTv,
      @NonNull TextView wechatFriendTv) {
    this.rootView = rootView;
    this.qqFriendTv = qqFriendTv;
    this.shareCopyTv = shareCopyTv;
    this.shareWxFriendTv = shareWxFriendTv;
    this.wechatFriendTv = wechatFriendTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is done separately by addView, so
    // bind receives the layout root.
    View root = inflater.inflate(R.layout.share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its id.
    int id;
    // Lookups stop at the first failure. For example, if qq_friend_tv is missing, the block exits
    // after the first lookup with id equal to R.id.qq_friend_tv, and the other three are never
    // searched.
    missingId: {
      id = R.id.qq_friend_tv;
      TextView qqFriendTv = ViewBindings.findChildViewById(rootView, id);
      if (qqFriendTv == null) {
        break missingId;
      }

      id = R.id.share_copy_tv;
      TextView shareCopyTv = ViewBindings.findChildViewById(rootView, id);
      if (shareCopyTv == null) {
        break missingId;
      }

      id = R.id.share_wx_friend_tv;
      TextView shareWxFriendTv = ViewBindings.findChildViewById(rootView, id);
      if (shareWxFriendTv == null) {
        break missingId;
      }

      id = R.id.wechat_friend_tv;
      TextView wechatFriendTv = ViewBindings.findChildViewById(rootView, id);
      if (wechatFriendTv == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise ClassCastException is thrown
      // after all four lookups succeed.
      return new ShareLayoutBinding((LinearLayout) rootView, qqFriendTv, shareCopyTv, shareWxFriendTv, wechatFriendTv);
    }
    // id names the view whose lookup failed, converted to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
