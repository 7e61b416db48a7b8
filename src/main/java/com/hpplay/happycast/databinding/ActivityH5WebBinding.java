/*
 * Collects the seven required views of the H5 web layout, whose root is a RelativeLayout, into
 * public final fields. inflate creates the tree, optionally attaches it to a parent, then calls
 * bind. bind resolves each child id in order and fails fast on the first one it cannot find. The
 * exception names that id's resource, and nothing after it is checked.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityH5WebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView finishIv;

  @NonNull
  public final WebView h5Wv;

  @NonNull
  public final TextView kefuBtn;

  @NonNull
  public final LinearLayout noNetworkLl;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleTv;

  /**
   * Private; arguments reach it only through bind, which has null-checked each one.
   */
  private ActivityH5WebBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull ImageView finishIv, @NonNull WebView h5Wv, @NonNull TextView kefuBtn,
      @NonNull LinearLayout noNetworkLl, @NonNull RelativeLayout titleBar,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.finishIv = finishIv;
    this.h5Wv = h5Wv;
    this.kefuBtn = kefuBtn;
    this.noNetworkLl = noNetworkLl;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityH5WebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityH5WebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually below rather than by the inflater, so bind is always given the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_h5_web, parent, false);
    // parent may be null only when this flag is false; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityH5WebBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the error path with id still set to the view that was not found.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.finish_iv;
      ImageView finishIv = ViewBindings.findChildViewById(rootView, id);
      if (finishIv == null) {
        break missingId;
      }

      id = R.id.h5_wv;
      // Assignment casts to WebView, so a view with this id of another class throws
      // ClassCastException instead of taking the missing-view path.
      WebView h5Wv = ViewBindings.findChildViewById(rootView, id);
      if (h5Wv == null) {
        break missingId;
      }

      id = R.id.kefu_btn;
      TextView kefuBtn = ViewBindings.findChildViewById(rootView, id);
      if (kefuBtn == null) {
        break missingId;
      }

      id = R.id.no_network_ll;
      LinearLayout noNetworkLl = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkLl == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all seven children exist; rootView must be a RelativeLayout.
      return new ActivityH5WebBinding((RelativeLayout) rootView, backIv, finishIv, h5Wv, kefuBtn,
          noNetworkLl, titleBar, titleTv);
    }
    // Reports just the first missing id in lookup order. With back_iv absent, the message names
    // back_iv and no later id is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
