/*
 * Binds the fragment_set_young_pwd layout, a RelativeLayout root holding a title TextView and a
 * VerifyEditText. inflate creates the view tree and hands it to bind, which finds both children by
 * ID and returns a binding only if both exist.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.VerifyEditText;

public final class FragmentSetYoungPwdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final VerifyEditText verifyEt;

  private FragmentSetYoungPwdBinding(@NonNull RelativeLayout rootView, @NonNull TextView title,
      @NonNull VerifyEditText verifyEt) {
    this.rootView = rootView;
    this.title = title;
    this.verifyEt = verifyEt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetYoungPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetYoungPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through. The inflater gets the parent only for layout
    // parameters, and the manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_set_young_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetYoungPwdBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block early skips construction and falls through to the exception,
    // with id naming the missing child. title is checked before verify_et, so if both are absent
    // only title is reported.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verify_et;
      VerifyEditText verifyEt = ViewBindings.findChildViewById(rootView, id);
      if (verifyEt == null) {
        break missingId;
      }

      return new FragmentSetYoungPwdBinding((RelativeLayout) rootView, title, verifyEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
