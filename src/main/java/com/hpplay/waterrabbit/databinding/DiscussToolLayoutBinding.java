/*
 * Holds typed references to the views of the discuss tool layout, so callers reach its buttons,
 * screen icon and label, upload-file list and tip, and a nested tool bar without repeated lookups.
 * Both inflate methods build the view tree and hand it to bind. bind finds each child by id, wraps
 * the included tool view in its own MeetingToolLayoutBinding, and passes everything to the private
 * constructor. Every field is final, so an instance stays tied to the one view tree it was built
 * from. A missing child stops construction with a NullPointerException naming the absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hpplay.waterrabbit.R;

public final class DiscussToolLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both, so the layout's root
   * itself serves as the container.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout docBtn;

  @NonNull
  public final LinearLayout photoBtn;

  @NonNull
  public final LinearLayout screenBtn;

  @NonNull
  public final ImageView screenIv;

  @NonNull
  public final TextView screenTv;

  /**
   * Holds a binding for the included layout rather than a bare view, so its children are reached
   * as fields of toolViewOne.
   */
  @NonNull
  public final MeetingToolLayoutBinding toolViewOne;

  @NonNull
  public final LinearLayout uploadFileContainer;

  @NonNull
  public final ImageView uploadFileHiddenIv;

  @NonNull
  public final RecyclerView uploadFileRecycle;

  @NonNull
  public final TextView uploadFileSuccessTipTv;

  @NonNull
  public final LinearLayout urlBtn;

  private DiscussToolLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout docBtn, @NonNull LinearLayout photoBtn,
      @NonNull LinearLayout screenBtn, @NonNull ImageView screenIv, @NonNull TextView screenTv,
      @NonNull MeetingToolLayoutBinding toolViewOne,
      @NonNull LinearLayout uploadFileContainer, @NonNull ImageView uploadFileHiddenIv,
      @NonNull RecyclerView uploadFileRecycle, @NonNull TextView uploadFileSuccessTipTv,
      @NonNull LinearLayout urlBtn) {
    this.rootView = rootView;
    this.container = container;
    this.docBtn = docBtn;
    this.photoBtn = photoBtn;
    this.screenBtn = screenBtn;
    this.screenIv = screenIv;
    this.screenTv = screenTv;
    this.toolViewOne = toolViewOne;
    this.uploadFileContainer = uploadFileContainer;
    this.uploadFileHiddenIv = uploadFileHiddenIv;
    this.uploadFileRecycle = uploadFileRecycle;
    this.uploadFileSuccessTipTv = uploadFileSuccessTipTv;
    this.urlBtn = urlBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussToolLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent layout params and left unattached,
    // and the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscussToolLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent supply layout params
    // for the root, while the attach itself happens below; a true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.discuss_tool_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussToolLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // A break from any failed lookup skips the return and falls through to the throw below, with
    // id still holding the id that was not found; lookups run in this fixed order, so only the
    // first missing view is reported.
    missingId: {
      // The root itself is the container; a root that is not a LinearLayout fails this cast with
      // ClassCastException before any lookup runs.
      LinearLayout container = (LinearLayout) rootView;
      id = R.id.doc_btn;
      LinearLayout docBtn = rootView.findViewById(id);
      if (docBtn == null) {
        break missingId;
      }

      id = R.id.photo_btn;
      LinearLayout photoBtn = rootView.findViewById(id);
      if (photoBtn == null) {
        break missingId;
      }

      id = R.id.screen_btn;
      LinearLayout screenBtn = rootView.findViewById(id);
      if (screenBtn == null) {
        break missingId;
      }

      id = R.id.screen_iv;
      ImageView screenIv = rootView.findViewById(id);
      if (screenIv == null) {
        break missingId;
      }

      id = R.id.screen_tv;
      TextView screenTv = rootView.findViewById(id);
      if (screenTv == null) {
        break missingId;
      }

      id = R.id.tool_view_one;
      View toolViewOne = rootView.findViewById(id);
      if (toolViewOne == null) {
        break missingId;
      }
      // Wraps the included view so its children are bound through MeetingToolLayoutBinding rather
      // than looked up here.
      MeetingToolLayoutBinding binding_toolViewOne = MeetingToolLayoutBinding.bind(toolViewOne);

      id = R.id.upload_file_container;
      LinearLayout uploadFileContainer = rootView.findViewById(id);
      if (uploadFileContainer == null) {
        break missingId;
      }

      id = R.id.upload_file_hidden_iv;
      ImageView uploadFileHiddenIv = rootView.findViewById(id);
      if (uploadFileHiddenIv == null) {
        break missingId;
      }

      id = R.id.upload_file_recycle;
      RecyclerView uploadFileRecycle = rootView.findViewById(id);
      if (uploadFileRecycle == null) {
        break missingId;
      }

      id = R.id.upload_file_success_tip_tv;
      TextView uploadFileSuccessTipTv = rootView.findViewById(id);
      if (uploadFileSuccessTipTv == null) {
        break missingId;
      }

      id = R.id.url_btn;
      LinearLayout urlBtn = rootView.findViewById(id);
      if (urlBtn == null) {
        break missingId;
      }

      return new DiscussToolLayoutBinding((LinearLayout) rootView, container, docBtn, photoBtn,
          screenBtn, screenIv, screenTv, binding_toolViewOne, uploadFileContainer, uploadFileHiddenIv,
          uploadFileRecycle, uploadFileSuccessTipTv, urlBtn);
    }
    // Turns the failing id into its full resource name, for example package:id/url_btn when the
    // last lookup misses, so the message is readable rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
