/*
 * Binds the arc menu layout by inflating it or by wrapping a view that is already inflated. It
 * looks up the two required TextView children by id and exposes them as fields next to the
 * LinearLayout root. Both inflate overloads end in bind, which throws if either child is absent,
 * so a binding object exists only when both children are present.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

/**
 * A view binding for the {@link android.widget.LinearLayout}
 * root layout of {@code layout/wr_arc_menu_view.xml}.
 *
 * <p>It contains {@code first_view} and {@code second_view} views mapped from
 * that {@code layout/wr_arc_menu_view.xml}.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class WrArcMenuViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstView;

  @NonNull
  public final TextView secondView;

  private WrArcMenuViewBinding(@NonNull LinearLayout rootView, @NonNull TextView firstView,
      @NonNull TextView secondView) {
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrArcMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrArcMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the view is added to the parent afterward, so bind
    // always receives the layout's own root. When attachToParent is true, parent must be non-null
    // or addView fails.
    View root = inflater.inflate(R.layout.wr_arc_menu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrArcMenuViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup break out with id still holding the missing view's
    // id, so a single throw site can name it. first_view is checked before second_view, so only
    // the first missing view is reported.
    missingId: {
      id = R.id.first_view;
      TextView firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.second_view;
      TextView secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      // The cast assumes the view passed in is the layout's LinearLayout root; any other root type
      // fails with ClassCastException.
      return new WrArcMenuViewBinding((LinearLayout) rootView, firstView, secondView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
