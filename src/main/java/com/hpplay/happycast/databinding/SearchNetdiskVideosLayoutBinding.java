/*
 * Binds a block of network-disk video entries together with a close image, a heading text, a
 * "more" text, a barrier and a guideline. Its layout is inflated straight into a parent, so unlike
 * the other bindings the root is that parent, typed as a plain View. bind checks all twenty-four
 * children in a fixed order and builds the binding only when every one is present. Otherwise it
 * throws, naming the first absent id.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class SearchNetdiskVideosLayoutBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because it holds whatever container the layout was
   * inflated into.
   */
  @NonNull
  private final View root;

  /**
   * The barrier and guideline are bound like any other child, so removing either from the layout
   * makes bind throw even though neither shows content.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Fields ending in 1, 2 and 3 form three parallel sets of container, icon, name, title,
   * description and action views. Code changing one entry must use the matching numbered set.
   */
  @NonNull
  public final ConstraintLayout clVideo1;

  @NonNull
  public final ConstraintLayout clVideo2;

  @NonNull
  public final ConstraintLayout clVideo3;

  @NonNull
  public final ConstraintLayout clVideos;

  @NonNull
  public final View guideline;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final TextView tvAction1;

  @NonNull
  public final TextView tvAction2;

  @NonNull
  public final TextView tvAction3;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvDesc3;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  /**
   * Private; only bind calls it, and only after all twenty-four lookups have returned non-null, so
   * every field is set.
   */
  private SearchNetdiskVideosLayoutBinding(@NonNull View rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout clVideo1, @NonNull ConstraintLayout clVideo2,
      @NonNull ConstraintLayout clVideo3, @NonNull ConstraintLayout clVideos,
      @NonNull View guideline, @NonNull ImageView ivClose, @NonNull ImageView ivIcon1,
      @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3, @NonNull TextView tvAction1,
      @NonNull TextView tvAction2, @NonNull TextView tvAction3, @NonNull TextView tvDesc1,
      @NonNull TextView tvDesc2, @NonNull TextView tvDesc3, @NonNull TextView tvMore,
      @NonNull TextView tvName1, @NonNull TextView tvName2, @NonNull TextView tvName3,
      @NonNull TextView tvTitle, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2,
      @NonNull TextView tvTitle3) {
    this.root = rootView;
    this.barrier = barrier;
    this.clVideo1 = clVideo1;
    this.clVideo2 = clVideo2;
    this.clVideo3 = clVideo3;
    this.clVideos = clVideos;
    this.guideline = guideline;
    this.ivClose = ivClose;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.tvAction1 = tvAction1;
    this.tvAction2 = tvAction2;
    this.tvAction3 = tvAction3;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvDesc3 = tvDesc3;
    this.tvMore = tvMore;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Only this inflate exists, and parent is mandatory. The two-argument LayoutInflater.inflate
   * attaches the inflated content to parent, and the parent, not a new root, is then bound.
   */
  @NonNull
  public static SearchNetdiskVideosLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the message "parent" before any inflation
    // work.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because this form attaches to the parent, the returned view is ignored, and bind below
    // searches the parent instead.
    inflater.inflate(R.layout.search_netdisk_videos_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchNetdiskVideosLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // There are twenty-four lookups, each breaking out on null. For example, a layout lacking only
    // tvMore passes the first sixteen checks, barrier through tvDesc3, and then reports tvMore.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.clVideo1;
      ConstraintLayout clVideo1 = ViewBindings.findChildViewById(rootView, id);
      if (clVideo1 == null) {
        break missingId;
      }

      id = R.id.clVideo2;
      ConstraintLayout clVideo2 = ViewBindings.findChildViewById(rootView, id);
      if (clVideo2 == null) {
        break missingId;
      }

      id = R.id.clVideo3;
      ConstraintLayout clVideo3 = ViewBindings.findChildViewById(rootView, id);
      if (clVideo3 == null) {
        break missingId;
      }

      id = R.id.clVideos;
      ConstraintLayout clVideos = ViewBindings.findChildViewById(rootView, id);
      if (clVideos == null) {
        break missingId;
      }

      // The guideline is looked up as a plain View, so only its presence matters, not its class.
      id = R.id.guideline;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIcon1;
      ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.ivIcon2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.ivIcon3;
      ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.tvAction1;
      TextView tvAction1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAction1 == null) {
        break missingId;
      }

      id = R.id.tvAction2;
      TextView tvAction2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAction2 == null) {
        break missingId;
      }

      id = R.id.tvAction3;
      TextView tvAction3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAction3 == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tvDesc3;
      TextView tvDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc3 == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tvName3;
      TextView tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View passed to bind is accepted as the root, including
      // the parent coming from inflate.
      return new SearchNetdiskVideosLayoutBinding(rootView, barrier, clVideo1, clVideo2, clVideo3,
          clVideos, guideline, ivClose, ivIcon1, ivIcon2, ivIcon3, tvAction1, tvAction2, tvAction3,
          tvDesc1, tvDesc2, tvDesc3, tvMore, tvName1, tvName2, tvName3, tvTitle, tvTitle1, tvTitle2,
          tvTitle3);
    }
    // Reached only through a break; id then holds the failed lookup's id, which getResourceName
    // renders for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
