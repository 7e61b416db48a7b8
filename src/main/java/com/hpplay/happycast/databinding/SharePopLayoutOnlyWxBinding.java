/*
 * Binds the views of the share_pop_layout_only_wx layout: inflate builds the tree and passes it to
 * bind, which finds the close and top images, the content and title texts and the
 * wechat_friend_btn container and stores them with the LinearLayout root. All five lookups must
 * succeed before the constructor runs; any miss throws a NullPointerException naming that view's
 * ID.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class SharePopLayoutOnlyWxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout wechatFriendBtn;

  private SharePopLayoutOnlyWxBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivTop, @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull LinearLayout wechatFriendBtn) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTop = ivTop;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.wechatFriendBtn = wechatFriendBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePopLayoutOnlyWxBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePopLayoutOnlyWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the view is added explicitly below; parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.share_pop_layout_only_wx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePopLayoutOnlyWxBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // IDs are tried as ivClose, ivTop, tvContent, tvTitle, wechat_friend_btn; when tvTitle is
    // missing, id equals R.id.tvTitle at the break and the message names it, even if the later
    // button is also absent.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wechat_friend_btn;
      LinearLayout wechatFriendBtn = ViewBindings.findChildViewById(rootView, id);
      if (wechatFriendBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new SharePopLayoutOnlyWxBinding((LinearLayout) rootView, ivClose, ivTop, tvContent,
          tvTitle, wechatFriendBtn);
    }
    // getResourceName gives the package:type/name form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
