/*
 * Holds typed references to the views of one inflated layout: the root RelativeLayout plus two
 * ImageViews, an EditText, a nested RelativeLayout and a plain View. Both inflate overloads end in
 * bind, and bind can also wrap a view tree the caller already has. Every field is resolved before
 * construction, so none is null.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class LayoutCloudInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDel;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final EditText etCloudInput;

  @NonNull
  public final RelativeLayout layoutInput;

  @NonNull
  public final View spaceLine;

  /**
   * Private, so instances come only from bind, once all five views have been found.
   */
  private LayoutCloudInputBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnDel,
      @NonNull ImageView btnSend, @NonNull EditText etCloudInput,
      @NonNull RelativeLayout layoutInput, @NonNull View spaceLine) {
    this.rootView = rootView;
    this.btnDel = btnDel;
    this.btnSend = btnSend;
    this.etCloudInput = etCloudInput;
    this.layoutInput = layoutInput;
    this.spaceLine = spaceLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCloudInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCloudInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so a given parent still
    // shapes the root's layout params. If attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_cloud_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCloudInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the first id that was not found.
    // The lookups run in this fixed order.
    missingId: {
      id = R.id.btn_del;
      ImageView btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_cloud_input;
      EditText etCloudInput = ViewBindings.findChildViewById(rootView, id);
      if (etCloudInput == null) {
        break missingId;
      }

      id = R.id.layout_input;
      RelativeLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.space_line;
      View spaceLine = ViewBindings.findChildViewById(rootView, id);
      if (spaceLine == null) {
        break missingId;
      }

      // Assumes the layout root is a RelativeLayout; any other root type throws ClassCastException
      // here.
      return new LayoutCloudInputBinding((RelativeLayout) rootView, btnDel, btnSend, etCloudInput,
          layoutInput, spaceLine);
    }
    // Reached only through a break; the missing id's resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
