/*
 * Gives typed access to the views of R.layout.fragment_code_input_connect: a RelativeLayout, ten
 * digit-named TextView keys, one more TextView key, an ImageView, an EditText and a Guideline
 * under a ConstraintLayout root. Both inflate methods load that layout and pass the result to
 * bind. bind looks up every child by id in a fixed order and either builds the holder or throws,
 * naming the first id it could not find. All fields are final and set once in the private
 * constructor, so a binding keeps pointing at the view tree it was created from.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class FragmentCodeInputConnectBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout notFoundPinCodeRl;

  @NonNull
  public final TextView num0Key;

  @NonNull
  public final TextView num1Key;

  @NonNull
  public final TextView num2Key;

  @NonNull
  public final TextView num3Key;

  @NonNull
  public final TextView num4Key;

  @NonNull
  public final TextView num5Key;

  @NonNull
  public final TextView num6Key;

  @NonNull
  public final TextView num7Key;

  @NonNull
  public final TextView num8Key;

  @NonNull
  public final TextView num9Key;

  @NonNull
  public final TextView numCastKey;

  @NonNull
  public final ImageView numDelKey;

  @NonNull
  public final EditText numEdit;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null before this runs.
   */
  private FragmentCodeInputConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout notFoundPinCodeRl, @NonNull TextView num0Key,
      @NonNull TextView num1Key, @NonNull TextView num2Key, @NonNull TextView num3Key,
      @NonNull TextView num4Key, @NonNull TextView num5Key, @NonNull TextView num6Key,
      @NonNull TextView num7Key, @NonNull TextView num8Key, @NonNull TextView num9Key,
      @NonNull TextView numCastKey, @NonNull ImageView numDelKey, @NonNull EditText numEdit,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.notFoundPinCodeRl = notFoundPinCodeRl;
    this.num0Key = num0Key;
    this.num1Key = num1Key;
    this.num2Key = num2Key;
    this.num3Key = num3Key;
    this.num4Key = num4Key;
    this.num5Key = num5Key;
    this.num6Key = num6Key;
    this.num7Key = num7Key;
    this.num8Key = num8Key;
    this.num9Key = num9Key;
    this.numCastKey = numCastKey;
    this.numDelKey = numDelKey;
    this.numEdit = numEdit;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that was handed to bind, not a copy.
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a parent and is not attached; the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentCodeInputConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodeInputConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. That keeps root
    // pointing at the inflated layout, whereas inflate returns the parent when it attaches.
    // Attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_code_input_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child is only reported once the view is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCodeInputConnectBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup and breaks out of this labelled block on null, so the
    // code after the block sees the id that failed. For example, if num_3_key is absent, lookups
    // stop there and the message names num_3_key even when later ids are missing too.
    missingId: {
      id = R.id.not_found_pin_code_rl;
      RelativeLayout notFoundPinCodeRl = ViewBindings.findChildViewById(rootView, id);
      if (notFoundPinCodeRl == null) {
        break missingId;
      }

      id = R.id.num_0_key;
      TextView num0Key = ViewBindings.findChildViewById(rootView, id);
      if (num0Key == null) {
        break missingId;
      }

      id = R.id.num_1_key;
      TextView num1Key = ViewBindings.findChildViewById(rootView, id);
      if (num1Key == null) {
        break missingId;
      }

      id = R.id.num_2_key;
      TextView num2Key = ViewBindings.findChildViewById(rootView, id);
      if (num2Key == null) {
        break missingId;
      }

      id = R.id.num_3_key;
      TextView num3Key = ViewBindings.findChildViewById(rootView, id);
      if (num3Key == null) {
        break missingId;
      }

      id = R.id.num_4_key;
      TextView num4Key = ViewBindings.findChildViewById(rootView, id);
      if (num4Key == null) {
        break missingId;
      }

      id = R.id.num_5_key;
      TextView num5Key = ViewBindings.findChildViewById(rootView, id);
      if (num5Key == null) {
        break missingId;
      }

      id = R.id.num_6_key;
      TextView num6Key = ViewBindings.findChildViewById(rootView, id);
      if (num6Key == null) {
        break missingId;
      }

      id = R.id.num_7_key;
      TextView num7Key = ViewBindings.findChildViewById(rootView, id);
      if (num7Key == null) {
        break missingId;
      }

      id = R.id.num_8_key;
      TextView num8Key = ViewBindings.findChildViewById(rootView, id);
      if (num8Key == null) {
        break missingId;
      }

      id = R.id.num_9_key;
      TextView num9Key = ViewBindings.findChildViewById(rootView, id);
      if (num9Key == null) {
        break missingId;
      }

      id = R.id.num_cast_key;
      TextView numCastKey = ViewBindings.findChildViewById(rootView, id);
      if (numCastKey == null) {
        break missingId;
      }

      id = R.id.num_del_key;
      ImageView numDelKey = ViewBindings.findChildViewById(rootView, id);
      if (numDelKey == null) {
        break missingId;
      }

      id = R.id.num_edit;
      EditText numEdit = ViewBindings.findChildViewById(rootView, id);
      if (numEdit == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast assumes the layout's root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentCodeInputConnectBinding((ConstraintLayout) rootView, notFoundPinCodeRl,
          num0Key, num1Key, num2Key, num3Key, num4Key, num5Key, num6Key, num7Key, num8Key,
          num9Key, numCastKey, numDelKey, numEdit, topGuideline);
    }
    // getResourceName turns the numeric id into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
