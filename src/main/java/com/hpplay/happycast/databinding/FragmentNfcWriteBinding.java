/*
 * Binds the views of the fragment_nfc_write layout to typed fields, so callers reach them without
 * repeated lookups. Either inflate overload creates the view tree and passes it to bind. bind
 * finds six required children in a fixed order, casts the root to LinearLayout and builds the
 * binding. A missing child ends the whole bind with an exception naming its resource id, and the
 * final fields tie each binding to one tree.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class FragmentNfcWriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddNfcCard;

  @NonNull
  public final TextView fragmentNfcWriteContentTv;

  @NonNull
  public final ImageView fragmentNfcWriteFailure;

  @NonNull
  public final ImageView fragmentNfcWriteSuccess;

  @NonNull
  public final SVGAImageView fragmentNfcWriteSvg;

  @NonNull
  public final TextView fragmentNfcWriteTitleTv;

  private FragmentNfcWriteBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddNfcCard,
      @NonNull TextView fragmentNfcWriteContentTv, @NonNull ImageView fragmentNfcWriteFailure,
      @NonNull ImageView fragmentNfcWriteSuccess, @NonNull SVGAImageView fragmentNfcWriteSvg,
      @NonNull TextView fragmentNfcWriteTitleTv) {
    this.rootView = rootView;
    this.btnAddNfcCard = btnAddNfcCard;
    this.fragmentNfcWriteContentTv = fragmentNfcWriteContentTv;
    this.fragmentNfcWriteFailure = fragmentNfcWriteFailure;
    this.fragmentNfcWriteSuccess = fragmentNfcWriteSuccess;
    this.fragmentNfcWriteSvg = fragmentNfcWriteSvg;
    this.fragmentNfcWriteTitleTv = fragmentNfcWriteTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNfcWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNfcWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach, so the returned view
    // is the layout root rather than the parent. A given parent is still used to build the root's
    // layout params, and attaching is done separately by addView.
    View root = inflater.inflate(R.layout.fragment_nfc_write, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, otherwise this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNfcWriteBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the resource that was not found. For example, if btn_add_nfc_card is present but
    // fragment_nfc_write_content_tv is absent, id ends as the content id and the later lookups are
    // skipped.
    missingId: {
      id = R.id.btn_add_nfc_card;
      Button btnAddNfcCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNfcCard == null) {
        break missingId;
      }

      id = R.id.fragment_nfc_write_content_tv;
      TextView fragmentNfcWriteContentTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNfcWriteContentTv == null) {
        break missingId;
      }

      id = R.id.fragment_nfc_write_failure;
      ImageView fragmentNfcWriteFailure = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNfcWriteFailure == null) {
        break missingId;
      }

      id = R.id.fragment_nfc_write_success;
      ImageView fragmentNfcWriteSuccess = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNfcWriteSuccess == null) {
        break missingId;
      }

      id = R.id.fragment_nfc_write_svg;
      SVGAImageView fragmentNfcWriteSvg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNfcWriteSvg == null) {
        break missingId;
      }

      id = R.id.fragment_nfc_write_title_tv;
      TextView fragmentNfcWriteTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNfcWriteTitleTv == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentNfcWriteBinding((LinearLayout) rootView, btnAddNfcCard,
          fragmentNfcWriteContentTv, fragmentNfcWriteFailure, fragmentNfcWriteSuccess,
          fragmentNfcWriteSvg, fragmentNfcWriteTitleTv);
    }
    // getResourceName turns the integer id into its package:type/name form for the message, and
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
