/*
 * Binds the desk tool layout, whose root LinearLayout holds an included tool view. bind reuses the
 * root as the container field and hands the included subtree to MeetingToolLayoutNewBinding.bind,
 * nesting that binding inside this one. inflate feeds the freshly inflated root into bind.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class DeskFragmentToolLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root returned by getRoot, since bind casts rootView itself into this
   * field.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Binding of the included tool subtree, not a plain view.
   */
  @NonNull
  public final MeetingToolLayoutNewBinding toolViewOne;

  private DeskFragmentToolLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull MeetingToolLayoutNewBinding toolViewOne) {
    this.rootView = rootView;
    this.container = container;
    this.toolViewOne = toolViewOne;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeskFragmentToolLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so the layout root is returned, then attaches by hand only when
   * asked. parent must be non-null if attachToParent is true.
   */
  @NonNull
  public static DeskFragmentToolLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.desk_fragment_tool_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeskFragmentToolLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The root itself needs no lookup, so id is not set here. The only break comes after id
      // takes R.id.tool_view_one, so that is the id any error reports.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tool_view_one;
      View toolViewOne = ViewBindings.findChildViewById(rootView, id);
      if (toolViewOne == null) {
        break missingId;
      }
      // The found view is passed as the root of the nested binding rather than stored directly.
      MeetingToolLayoutNewBinding binding_toolViewOne = MeetingToolLayoutNewBinding.bind(toolViewOne);

      return new DeskFragmentToolLayoutBinding((LinearLayout) rootView, container,
          binding_toolViewOne);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
