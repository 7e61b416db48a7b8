/*
 * Binds the tips_window_2 layout: a RelativeLayout root with a close image, a content text, a
 * rounded image of the RoundImageView widget class and a title text. Callers either inflate the
 * layout through the inflate overloads or pass an already inflated root to bind. Both paths end in
 * bind, which resolves the four children in order. It returns a complete binding or throws naming
 * the first child ID it could not find.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;
import com.hpplay.view.widget.RoundImageView;

public final class TipsWindow2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tipsWindowCloseIv;

  @NonNull
  public final TextView tipsWindowContentTv;

  /**
   * Typed as RoundImageView, so the tips_window_iv element in the layout must be that class or a
   * subclass. If it is not, the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundImageView tipsWindowIv;

  @NonNull
  public final TextView tipsWindowTitleTv;

  private TipsWindow2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView tipsWindowCloseIv, @NonNull TextView tipsWindowContentTv,
      @NonNull RoundImageView tipsWindowIv, @NonNull TextView tipsWindowTitleTv) {
    this.rootView = rootView;
    this.tipsWindowCloseIv = tipsWindowCloseIv;
    this.tipsWindowContentTv = tipsWindowContentTv;
    this.tipsWindowIv = tipsWindowIv;
    this.tipsWindowTitleTv = tipsWindowTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsWindow2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsWindow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that root is the layout itself. A true attach flag here
    // would make the inflater return the parent, which bind could not use.
    View root = inflater.inflate(R.layout.tips_window_2, parent, false);
    // A true flag with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsWindow2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup in progress, so the error path can name it. If the
    // close image and content text are found but tips_window_iv is not, the message reports
    // tips_window_iv's resource name.
    missingId: {
      id = R.id.tips_window_close_iv;
      ImageView tipsWindowCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (tipsWindowCloseIv == null) {
        break missingId;
      }

      id = R.id.tips_window_content_tv;
      TextView tipsWindowContentTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsWindowContentTv == null) {
        break missingId;
      }

      id = R.id.tips_window_iv;
      RoundImageView tipsWindowIv = ViewBindings.findChildViewById(rootView, id);
      if (tipsWindowIv == null) {
        break missingId;
      }

      id = R.id.tips_window_title_tv;
      TextView tipsWindowTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsWindowTitleTv == null) {
        break missingId;
      }

      // This cast requires the root to be a RelativeLayout, or it throws ClassCastException.
      return new TipsWindow2Binding((RelativeLayout) rootView, tipsWindowCloseIv,
          tipsWindowContentTv, tipsWindowIv, tipsWindowTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
