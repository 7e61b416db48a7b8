/*
 * Binds the activity_select_file layout, the largest here, to a root LinearLayout and fourteen
 * typed child views. These are containers, a checkbox with its label, toolbar icons and texts,
 * buttons, and a MySearchView. inflate builds the tree and hands it to bind. bind looks up each
 * child in a fixed sequence and builds the instance only after every lookup succeeds. If any child
 * is absent, no object is returned: bind throws a NullPointerException naming the first missing
 * id.
 */
package com.zenbetro.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbetro.filepicker.R;
import com.zenbetro.filepicker.widget.MySearchView;

public final class ActivitySelectFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.container. It is a separate view from layoutContainer, which is found under
   * R.id.layout_container, even though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final CheckBox permissionCheckBox;

  @NonNull
  public final TextView permissionText;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageButton wechatFileButton;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final RelativeLayout albumLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageButton searchButton;

  /**
   * Typed as the project's own MySearchView, so the layout's search_view element must be that
   * class or a subclass.
   */
  @NonNull
  public final MySearchView searchView;

  @NonNull
  public final TextView commitText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, which checks every argument first.
   */
  private ActivitySelectFileBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull LinearLayout editLayout,
      @NonNull CheckBox permissionCheckBox, @NonNull TextView permissionText,
      @NonNull ImageView backIcon, @NonNull ImageView arrowIcon,
      @NonNull ImageButton wechatFileButton, @NonNull FrameLayout layoutContainer,
      @NonNull RelativeLayout albumLayout, @NonNull RelativeLayout bottomLayout,
      @NonNull ImageButton searchButton, @NonNull MySearchView searchView,
      @NonNull TextView commitText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.editLayout = editLayout;
    this.permissionCheckBox = permissionCheckBox;
    this.permissionText = permissionText;
    this.backIcon = backIcon;
    this.arrowIcon = arrowIcon;
    this.wechatFileButton = wechatFileButton;
    this.layoutContainer = layoutContainer;
    this.albumLayout = albumLayout;
    this.bottomLayout = bottomLayout;
    this.searchButton = searchButton;
    this.searchView = searchView;
    this.commitText = commitText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below instead of the inflater. Passing true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_select_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectFileBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups run in the order written. Before each one, id is set to the resource it
    // searches for, so a break leaves id on the first view not found. For example, if container
    // and edit_ll are found but edit_permission_cb is not, the message names edit_permission_cb,
    // and the other eleven lookups never run.
    missingId: {
      id = R.id.container;
      // findChildViewById searches the views under rootView. The result is assigned to a
      // FrameLayout, so a view with this id of another class throws ClassCastException rather than
      // breaking out.
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.edit_ll;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.edit_permission_cb;
      CheckBox permissionCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (permissionCheckBox == null) {
        break missingId;
      }

      id = R.id.edit_permission_tv;
      TextView permissionText = ViewBindings.findChildViewById(rootView, id);
      if (permissionText == null) {
        break missingId;
      }

      id = R.id.iv_actionBar_back;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.iv_wechat_file;
      ImageButton wechatFileButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatFileButton == null) {
        break missingId;
      }

      id = R.id.layout_container;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.rlAlbum;
      RelativeLayout albumLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumLayout == null) {
        break missingId;
      }

      id = R.id.rl_main_bottom;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_view;
      // A search_view of a class that is not MySearchView throws ClassCastException at this
      // assignment and does not reach the missing-id path.
      MySearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tv_actionBar_commit;
      TextView commitText = ViewBindings.findChildViewById(rootView, id);
      if (commitText == null) {
        break missingId;
      }

      id = R.id.tv_actionBar_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several parameters share a
      // type, such as the two ImageViews and the three TextViews, so a swap would still compile.
      return new ActivitySelectFileBinding((LinearLayout) rootView, containerLayout, editLayout,
          permissionCheckBox, permissionText, backIcon, arrowIcon, wechatFileButton, layoutContainer,
          albumLayout, bottomLayout, searchButton, searchView, commitText, titleText);
    }
    // Only reached by a break, when id holds a real resource id from R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
