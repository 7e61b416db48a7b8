/*
 * Binds the fragment_close_young_pwd layout, a RelativeLayout root with a button, a LinearLayout,
 * a title TextView and a VerifyEditText. inflate creates the tree and delegates to bind. bind
 * checks the four ids in order and either builds the binding or throws a NullPointerException
 * naming the first id not found.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.VerifyEditText;

public final class FragmentCloseYoungPwdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button forgetPwd;

  @NonNull
  public final LinearLayout successView;

  @NonNull
  public final TextView title;

  @NonNull
  public final VerifyEditText verifyEt;

  /**
   * Private, so instances come only from bind, with all four views present.
   */
  private FragmentCloseYoungPwdBinding(@NonNull RelativeLayout rootView,
      @NonNull Button forgetPwd, @NonNull LinearLayout successView, @NonNull TextView title,
      @NonNull VerifyEditText verifyEt) {
    this.rootView = rootView;
    this.forgetPwd = forgetPwd;
    this.successView = successView;
    this.title = title;
    this.verifyEt = verifyEt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloseYoungPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloseYoungPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. addView below does the attaching and needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_close_young_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloseYoungPwdBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.forgetPwd;
      // The result type of findChildViewById is inferred as Button, so a view under this id of
      // another class throws ClassCastException here.
      Button forgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwd == null) {
        break missingId;
      }

      id = R.id.successView;
      LinearLayout successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verify_et;
      VerifyEditText verifyEt = ViewBindings.findChildViewById(rootView, id);
      if (verifyEt == null) {
        // A missing verify_et is detected only after the other three lookups succeed, since they
        // run in this order.
        break missingId;
      }

      // Throws ClassCastException unless the root is a RelativeLayout.
      return new FragmentCloseYoungPwdBinding((RelativeLayout) rootView, forgetPwd, successView,
          title, verifyEt);
    }
    // id still holds the failed lookup, so the message ends with its full resource name, for
    // example id/verify_et.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
