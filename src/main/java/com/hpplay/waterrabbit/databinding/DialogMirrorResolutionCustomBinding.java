/*
 * Binds the views of the dialog_mirror_resolution_custom layout, whose root is a LinearLayout, to
 * typed fields. The inflate overloads create the view tree and pass its root to bind. bind looks
 * up fifteen required ids in order and throws an error naming the first one that is absent; on
 * success it hands every view to the private constructor. The class holds an EditText, two
 * AppCompatSpinner views and three RelativeLayout containers, but it never fills the spinners or
 * reads any input. It only keeps the references.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

/**
 * All fields are final and assigned once. getRoot satisfies ViewBinding for callers that handle
 * bindings generically.
 */
public final class DialogMirrorResolutionCustomBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class. It is reachable only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvHandle;

  /**
   * Nothing in this class reads, parses or validates the text of this field.
   */
  @NonNull
  public final EditText etBitValue;

  @NonNull
  public final RelativeLayout groupBit;

  @NonNull
  public final RelativeLayout groupFrameRate;

  @NonNull
  public final RelativeLayout groupResolution;

  @NonNull
  public final ImageView ivFrameRateRight;

  @NonNull
  public final ImageView ivResolutionRight;

  /**
   * This class sets no adapter or listener on either spinner.
   */
  @NonNull
  public final AppCompatSpinner spFrameRateValue;

  @NonNull
  public final AppCompatSpinner spResolutionValue;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvBit;

  @NonNull
  public final TextView tvFrameRate;

  @NonNull
  public final TextView tvFrameRateInfo;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, after each view has been found. The parameter order matches the lookup
   * order there.
   */
  private DialogMirrorResolutionCustomBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvHandle, @NonNull EditText etBitValue, @NonNull RelativeLayout groupBit,
      @NonNull RelativeLayout groupFrameRate, @NonNull RelativeLayout groupResolution,
      @NonNull ImageView ivFrameRateRight, @NonNull ImageView ivResolutionRight,
      @NonNull AppCompatSpinner spFrameRateValue, @NonNull AppCompatSpinner spResolutionValue,
      @NonNull TextView tvAction, @NonNull TextView tvBit, @NonNull TextView tvFrameRate,
      @NonNull TextView tvFrameRateInfo, @NonNull TextView tvResolution, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvHandle = cvHandle;
    this.etBitValue = etBitValue;
    this.groupBit = groupBit;
    this.groupFrameRate = groupFrameRate;
    this.groupResolution = groupResolution;
    this.ivFrameRateRight = ivFrameRateRight;
    this.ivResolutionRight = ivResolutionRight;
    this.spFrameRateValue = spFrameRateValue;
    this.spResolutionValue = spResolutionValue;
    this.tvAction = tvAction;
    this.tvBit = tvBit;
    this.tvFrameRate = tvFrameRate;
    this.tvFrameRateInfo = tvFrameRateInfo;
    this.tvResolution = tvResolution;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout parameters are not resolved against any container and the
   * view stays detached.
   */
  @NonNull
  public static DialogMirrorResolutionCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMirrorResolutionCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The parent only supplies layout
    // parameters, and addView below attaches the view when that is requested. If parent is null
    // and attachToParent is true, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_mirror_resolution_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMirrorResolutionCustomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labelled block while id still holds the missing id. The
    // check order therefore decides which id the error names when several are absent.
    missingId: {
      id = R.id.cvHandle;
      CardView cvHandle = ViewBindings.findChildViewById(rootView, id);
      if (cvHandle == null) {
        break missingId;
      }

      id = R.id.etBitValue;
      EditText etBitValue = ViewBindings.findChildViewById(rootView, id);
      if (etBitValue == null) {
        break missingId;
      }

      id = R.id.groupBit;
      RelativeLayout groupBit = ViewBindings.findChildViewById(rootView, id);
      if (groupBit == null) {
        break missingId;
      }

      id = R.id.groupFrameRate;
      RelativeLayout groupFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (groupFrameRate == null) {
        break missingId;
      }

      id = R.id.groupResolution;
      RelativeLayout groupResolution = ViewBindings.findChildViewById(rootView, id);
      if (groupResolution == null) {
        break missingId;
      }

      id = R.id.ivFrameRateRight;
      ImageView ivFrameRateRight = ViewBindings.findChildViewById(rootView, id);
      if (ivFrameRateRight == null) {
        break missingId;
      }

      id = R.id.ivResolutionRight;
      ImageView ivResolutionRight = ViewBindings.findChildViewById(rootView, id);
      if (ivResolutionRight == null) {
        break missingId;
      }

      id = R.id.spFrameRateValue;
      // findChildViewById returns the found view cast to the declared type. An id that belongs to
      // a view of another class fails here with ClassCastException, not with the missing-id error.
      AppCompatSpinner spFrameRateValue = ViewBindings.findChildViewById(rootView, id);
      if (spFrameRateValue == null) {
        break missingId;
      }

      id = R.id.spResolutionValue;
      AppCompatSpinner spResolutionValue = ViewBindings.findChildViewById(rootView, id);
      if (spResolutionValue == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvBit;
      TextView tvBit = ViewBindings.findChildViewById(rootView, id);
      if (tvBit == null) {
        break missingId;
      }

      id = R.id.tvFrameRate;
      TextView tvFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameRate == null) {
        break missingId;
      }

      id = R.id.tvFrameRateInfo;
      TextView tvFrameRateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameRateInfo == null) {
        break missingId;
      }

      id = R.id.tvResolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogMirrorResolutionCustomBinding((LinearLayout) rootView, cvHandle, etBitValue,
          groupBit, groupFrameRate, groupResolution, ivFrameRateRight, ivResolutionRight,
          spFrameRateValue, spResolutionValue, tvAction, tvBit, tvFrameRate, tvFrameRateInfo,
          tvResolution, tvTitle);
    }
    // getResourceName converts id into its package:type/entry form, so a missing etBitValue yields
    // a message ending in id/etBitValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
