/*
 * Binds the hint_black_window layout: a RelativeLayout root containing an ImageView, a TextView
 * and a nested RelativeLayout. inflate builds the tree and passes the root to bind, which resolves
 * the three children in order and throws a NullPointerException naming the first one it cannot
 * find. getRoot returns the same root the fields were found under.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class HintBlackWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView hintImgIv;

  @NonNull
  public final TextView hintTextTv;

  @NonNull
  public final RelativeLayout rlHead;

  private HintBlackWindowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView hintImgIv,
      @NonNull TextView hintTextTv, @NonNull RelativeLayout rlHead) {
    this.rootView = rootView;
    this.hintImgIv = hintImgIv;
    this.hintTextTv = hintTextTv;
    this.rlHead = rlHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintBlackWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintBlackWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hint_black_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintBlackWindowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the ID of that view.
    int id;
    missingId: {
      id = R.id.hint_img_iv;
      ImageView hintImgIv = ViewBindings.findChildViewById(rootView, id);
      if (hintImgIv == null) {
        break missingId;
      }

      // The resource name here is hint_text_Tv, with a capital T, and differs from the field name;
      // renaming the ID in the layout means changing this reference too.
      id = R.id.hint_text_Tv;
      TextView hintTextTv = ViewBindings.findChildViewById(rootView, id);
      if (hintTextTv == null) {
        break missingId;
      }

      id = R.id.rl_head;
      // rlHead is searched under the root like the other children and must itself be a
      // RelativeLayout, otherwise the assignment throws ClassCastException.
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      return new HintBlackWindowBinding((RelativeLayout) rootView, hintImgIv, hintTextTv, rlHead);
    }
    // Example: if hint_img_iv is present but hint_text_Tv is missing, the block breaks at the
    // second check, rl_head is never searched, and the message names hint_text_Tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
