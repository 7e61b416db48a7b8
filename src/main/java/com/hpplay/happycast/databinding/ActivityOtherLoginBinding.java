/*
 * Binds the activity_other_login layout, a LinearLayout root holding three MultipleItemView rows,
 * to typed final fields. Callers either inflate the layout through an inflate overload, which
 * always ends in bind, or pass an already inflated root straight to bind. bind returns the
 * finished holder only when every child id resolves, and otherwise throws.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.MultipleItemView;

public final class ActivityOtherLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultipleItemView mvBindQq;

  @NonNull
  public final MultipleItemView mvBindWechat;

  @NonNull
  public final MultipleItemView mvUnbindBaidu;

  private ActivityOtherLoginBinding(@NonNull LinearLayout rootView,
      @NonNull MultipleItemView mvBindQq, @NonNull MultipleItemView mvBindWechat,
      @NonNull MultipleItemView mvUnbindBaidu) {
    this.rootView = rootView;
    this.mvBindQq = mvBindQq;
    this.mvBindWechat = mvBindWechat;
    this.mvUnbindBaidu = mvUnbindBaidu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_other_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.mv_bind_qq;
      MultipleItemView mvBindQq = ViewBindings.findChildViewById(rootView, id);
      if (mvBindQq == null) {
        break missingId;
      }

      id = R.id.mv_bind_wechat;
      MultipleItemView mvBindWechat = ViewBindings.findChildViewById(rootView, id);
      if (mvBindWechat == null) {
        break missingId;
      }

      id = R.id.mv_unbind_baidu;
      MultipleItemView mvUnbindBaidu = ViewBindings.findChildViewById(rootView, id);
      if (mvUnbindBaidu == null) {
        break missingId;
      }

      // Reached only after all three lookups found a view. The cast needs the layout's top element
      // to be a LinearLayout.
      return new ActivityOtherLoginBinding((LinearLayout) rootView, mvBindQq, mvBindWechat,
          mvUnbindBaidu);
    }
    // Turns the int id of the first absent view into its full resource name for the message. For
    // example, a missing mv_bind_qq gives a name ending in "id/mv_bind_qq".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
