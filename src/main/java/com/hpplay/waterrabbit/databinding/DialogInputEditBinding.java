/*
 * Binds the dialog_input_edit layout's ten views to typed fields. The inflate overloads inflate
 * the layout and pass its root to bind. bind finds nine views by id in a fixed order and takes the
 * tenth, dialogRoot, from the root itself. An instance exists only when every lookup succeeds; the
 * first missing view stops the search and is named in the thrown exception. Because dialogRoot and
 * rootView are the same FrameLayout, changing one changes what getRoot returns.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class DialogInputEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView confrimBtn;

  @NonNull
  public final CardView cvHandle;

  @NonNull
  public final LinearLayout dialogContent;

  /**
   * Same object as rootView: bind casts the root instead of searching for it, so this view can
   * never be reported missing.
   */
  @NonNull
  public final FrameLayout dialogRoot;

  @NonNull
  public final EditText etInputMessage;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFull;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlHeaderView;

  @NonNull
  public final RelativeLayout rlInputdlgView;

  private DialogInputEditBinding(@NonNull FrameLayout rootView, @NonNull TextView confrimBtn,
      @NonNull CardView cvHandle, @NonNull LinearLayout dialogContent,
      @NonNull FrameLayout dialogRoot, @NonNull EditText etInputMessage, @NonNull ImageView ivClose,
      @NonNull ImageView ivFull, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlHeaderView, @NonNull RelativeLayout rlInputdlgView) {
    this.rootView = rootView;
    this.confrimBtn = confrimBtn;
    this.cvHandle = cvHandle;
    this.dialogContent = dialogContent;
    this.dialogRoot = dialogRoot;
    this.etInputMessage = etInputMessage;
    this.ivClose = ivClose;
    this.ivFull = ivFull;
    this.recyclerView = recyclerView;
    this.rlHeaderView = rlHeaderView;
    this.rlInputdlgView = rlInputdlgView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only to resolve LayoutParams and attaches by hand afterwards.
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_input_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputEditBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still names the view that was not found.
    // For example, with etInputMessage missing, id equals R.id.et_input_message and ivClose onward
    // are skipped.
    int id;
    missingId: {
      id = R.id.confrim_btn;
      TextView confrimBtn = ViewBindings.findChildViewById(rootView, id);
      if (confrimBtn == null) {
        break missingId;
      }

      id = R.id.cvHandle;
      CardView cvHandle = ViewBindings.findChildViewById(rootView, id);
      if (cvHandle == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      LinearLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      // This cast runs between lookups. If the root is not a FrameLayout, it throws
      // ClassCastException here, after three views were found and before the remaining six are
      // searched, instead of the missing-view exception.
      FrameLayout dialogRoot = (FrameLayout) rootView;

      id = R.id.et_input_message;
      EditText etInputMessage = ViewBindings.findChildViewById(rootView, id);
      if (etInputMessage == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFull;
      ImageView ivFull = ViewBindings.findChildViewById(rootView, id);
      if (ivFull == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_header_view;
      RelativeLayout rlHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (rlHeaderView == null) {
        break missingId;
      }

      id = R.id.rl_inputdlg_view;
      RelativeLayout rlInputdlgView = ViewBindings.findChildViewById(rootView, id);
      if (rlInputdlgView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root is cast again for the rootView
      // argument, so rootView and dialogRoot refer to one view.
      return new DialogInputEditBinding((FrameLayout) rootView, confrimBtn, cvHandle, dialogContent,
          dialogRoot, etInputMessage, ivClose, ivFull, recyclerView, rlHeaderView, rlInputdlgView);
    }
    // getResourceName gives the package:type/name form of the id for the message. The failure is
    // signalled as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
