/*
 * Gives typed access to seven views of the activity_nickname layout under its FrameLayout root.
 * inflate builds the tree and calls bind, which looks the views up in declaration order. bind
 * throws a NullPointerException naming the first ID it cannot find. Only a full set of views
 * reaches the private constructor, so no field of a returned binding is null.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityNicknameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final ImageView nameLoadIv;

  @NonNull
  public final TextView nameLoadOkTv;

  @NonNull
  public final RelativeLayout nickNameClearRl;

  @NonNull
  public final EditText nickNameEt;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleTv;

  /**
   * The constructor takes the views in the same order bind finds them, and bind is its only
   * caller.
   */
  private ActivityNicknameBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backIb,
      @NonNull ImageView nameLoadIv, @NonNull TextView nameLoadOkTv,
      @NonNull RelativeLayout nickNameClearRl, @NonNull EditText nickNameEt,
      @NonNull RelativeLayout titleBar, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIb = backIb;
    this.nameLoadIv = nameLoadIv;
    this.nameLoadOkTv = nameLoadOkTv;
    this.nickNameClearRl = nickNameClearRl;
    this.nickNameEt = nickNameEt;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout params. The view is added to it below when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNicknameBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still holding that view's ID. For example, a layout
    // that has the four views before nickName_et but lacks nickName_et breaks with id equal to
    // R.id.nickName_et.
    missingId: {
      id = R.id.back_ib;
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.name_load_iv;
      ImageView nameLoadIv = ViewBindings.findChildViewById(rootView, id);
      if (nameLoadIv == null) {
        break missingId;
      }

      id = R.id.name_load_ok_tv;
      TextView nameLoadOkTv = ViewBindings.findChildViewById(rootView, id);
      if (nameLoadOkTv == null) {
        break missingId;
      }

      // The ID nickName_clear_rl is mixed-case while the field is nickNameClearRl. The lookup uses
      // the R.id name exactly as the layout declares it.
      id = R.id.nickName_clear_rl;
      RelativeLayout nickNameClearRl = ViewBindings.findChildViewById(rootView, id);
      if (nickNameClearRl == null) {
        break missingId;
      }

      id = R.id.nickName_et;
      EditText nickNameEt = ViewBindings.findChildViewById(rootView, id);
      if (nickNameEt == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a FrameLayout.
      return new ActivityNicknameBinding((FrameLayout) rootView, backIb, nameLoadIv, nameLoadOkTv,
          nickNameClearRl, nickNameEt, titleBar, titleTv);
    }
    // This is reached only by a break from the block. The resource name makes the exception say
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
