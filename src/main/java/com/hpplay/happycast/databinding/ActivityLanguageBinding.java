/*
 * Binds the activity_language layout: a RadioGroup and four RadioButtons found under a
 * LinearLayout root. The public field names differ from the layout IDs, so calling code reads
 * chineseRb, defaultRb, englishRb, hongKongRb and languageGroup. inflate delegates to bind, which
 * looks up all five views in a fixed order and builds the binding only when every lookup succeeds.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton chineseRb;

  @NonNull
  public final RadioButton defaultRb;

  @NonNull
  public final RadioButton englishRb;

  @NonNull
  public final RadioButton hongKongRb;

  @NonNull
  public final RadioGroup languageGroup;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton languageChRb, @NonNull RadioButton languageDefaultRb,
      @NonNull RadioButton languageEnRb, @NonNull RadioButton languageHkRb,
      @NonNull RadioGroup languageRg) {
    this.rootView = rootView;
    this.chineseRb = languageChRb;
    this.defaultRb = languageDefaultRb;
    this.englishRb = languageEnRb;
    this.hongKongRb = languageHkRb;
    this.languageGroup = languageRg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only sizes the layout here. The view is attached separately, so the
    // parent may stay null when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the ID being searched, so the exception names the first missing view in lookup order.
    // For example, if language_en_rb is absent, id equals R.id.language_en_rb and the last two
    // lookups are skipped.
    missingId: {
      id = R.id.language_ch_rb;
      RadioButton languageChRb = ViewBindings.findChildViewById(rootView, id);
      if (languageChRb == null) {
        break missingId;
      }

      id = R.id.language_default_rb;
      RadioButton languageDefaultRb = ViewBindings.findChildViewById(rootView, id);
      if (languageDefaultRb == null) {
        break missingId;
      }

      id = R.id.language_en_rb;
      RadioButton languageEnRb = ViewBindings.findChildViewById(rootView, id);
      if (languageEnRb == null) {
        break missingId;
      }

      id = R.id.language_hk_rb;
      RadioButton languageHkRb = ViewBindings.findChildViewById(rootView, id);
      if (languageHkRb == null) {
        break missingId;
      }

      id = R.id.language_rg;
      RadioGroup languageRg = ViewBindings.findChildViewById(rootView, id);
      if (languageRg == null) {
        break missingId;
      }

      return new ActivityLanguageBinding((LinearLayout) rootView, languageChRb, languageDefaultRb,
          languageEnRb, languageHkRb, languageRg);
    }
    // getResourceName turns the int ID into its readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
