/*
 * Exposes the thirteen child views of a LinearLayout-rooted layout as final fields: five
 * ImageViews, four LinearLayouts and four TextViews. Callers get an instance through inflate,
 * which inflates the layout resource and passes its root to bind, or through bind directly on an
 * existing tree. bind searches for each view by id in a fixed order and aborts on the first
 * missing one. The private constructor is therefore reached only with all thirteen present, and
 * the fields need no null checks.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class MeetingToolLayoutNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final LinearLayout memberBtn;

  @NonNull
  public final ImageView memberIv;

  @NonNull
  public final TextView memberTv;

  @NonNull
  public final LinearLayout micBtn;

  @NonNull
  public final ImageView micIv;

  @NonNull
  public final LinearLayout mirrorBtn;

  @NonNull
  public final ImageView mirrorIv;

  @NonNull
  public final TextView mirrorTv;

  @NonNull
  public final TextView mivTv;

  @NonNull
  public final LinearLayout ysqBtn;

  @NonNull
  public final ImageView ysqIv;

  @NonNull
  public final TextView ysqTv;

  /**
   * Receives views already checked by bind. Its parameter order must match the argument order in
   * the return statement at the end of bind, since several neighbouring parameters share a type
   * and a swap would still compile.
   */
  private MeetingToolLayoutNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdd,
      @NonNull LinearLayout memberBtn, @NonNull ImageView memberIv, @NonNull TextView memberTv,
      @NonNull LinearLayout micBtn, @NonNull ImageView micIv, @NonNull LinearLayout mirrorBtn,
      @NonNull ImageView mirrorIv, @NonNull TextView mirrorTv, @NonNull TextView mivTv,
      @NonNull LinearLayout ysqBtn, @NonNull ImageView ysqIv, @NonNull TextView ysqTv) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.memberBtn = memberBtn;
    this.memberIv = memberIv;
    this.memberTv = memberTv;
    this.micBtn = micBtn;
    this.micIv = micIv;
    this.mirrorBtn = mirrorBtn;
    this.mirrorIv = mirrorIv;
    this.mirrorTv = mirrorTv;
    this.mivTv = mivTv;
    this.ysqBtn = ysqBtn;
    this.ysqIv = ysqIv;
    this.ysqTv = ysqTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingToolLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingToolLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true, the root is added with addView
    // after inflation, which needs parent to be non-null. In either case a non-null parent lets
    // inflate build layout params for the root.
    View root = inflater.inflate(R.layout.meeting_tool_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingToolLayoutNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id, searches under rootView and breaks on null. Because id is set first, the
    // failure path always knows which lookup failed.
    missingId: {
      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.member_btn;
      LinearLayout memberBtn = ViewBindings.findChildViewById(rootView, id);
      if (memberBtn == null) {
        break missingId;
      }

      id = R.id.member_iv;
      ImageView memberIv = ViewBindings.findChildViewById(rootView, id);
      if (memberIv == null) {
        break missingId;
      }

      id = R.id.member_tv;
      TextView memberTv = ViewBindings.findChildViewById(rootView, id);
      if (memberTv == null) {
        break missingId;
      }

      id = R.id.mic_btn;
      LinearLayout micBtn = ViewBindings.findChildViewById(rootView, id);
      if (micBtn == null) {
        break missingId;
      }

      id = R.id.mic_iv;
      ImageView micIv = ViewBindings.findChildViewById(rootView, id);
      if (micIv == null) {
        break missingId;
      }

      id = R.id.mirror_btn;
      LinearLayout mirrorBtn = ViewBindings.findChildViewById(rootView, id);
      if (mirrorBtn == null) {
        break missingId;
      }

      id = R.id.mirror_iv;
      ImageView mirrorIv = ViewBindings.findChildViewById(rootView, id);
      if (mirrorIv == null) {
        break missingId;
      }

      id = R.id.mirror_tv;
      TextView mirrorTv = ViewBindings.findChildViewById(rootView, id);
      if (mirrorTv == null) {
        break missingId;
      }

      id = R.id.miv_tv;
      TextView mivTv = ViewBindings.findChildViewById(rootView, id);
      if (mivTv == null) {
        break missingId;
      }

      id = R.id.ysq_btn;
      LinearLayout ysqBtn = ViewBindings.findChildViewById(rootView, id);
      if (ysqBtn == null) {
        break missingId;
      }

      id = R.id.ysq_iv;
      ImageView ysqIv = ViewBindings.findChildViewById(rootView, id);
      if (ysqIv == null) {
        break missingId;
      }

      id = R.id.ysq_tv;
      TextView ysqTv = ViewBindings.findChildViewById(rootView, id);
      if (ysqTv == null) {
        break missingId;
      }

      // All thirteen views were found. The cast of rootView to LinearLayout throws
      // ClassCastException if the layout root has another type.
      return new MeetingToolLayoutNewBinding((LinearLayout) rootView, ivAdd, memberBtn, memberIv,
          memberTv, micBtn, micIv, mirrorBtn, mirrorIv, mirrorTv, mivTv, ysqBtn, ysqIv, ysqTv);
    }
    // Only a break reaches here. For example, if mic_iv is absent, the lookups stop at mic_iv,
    // skipping the seven after it, and the message carries mic_iv's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
