/*
 * Binds the fragment_nfc_prev_write layout, a LinearLayout root with one required Button under
 * btn_add_nfc_card. Either inflate method ends in bind, which throws a NullPointerException naming
 * the id when the button is absent.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class FragmentNfcPrevWriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddNfcCard;

  private FragmentNfcPrevWriteBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddNfcCard) {
    this.rootView = rootView;
    this.btnAddNfcCard = btnAddNfcCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNfcPrevWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the inflated root is added to it
   * before bind runs.
   */
  @NonNull
  public static FragmentNfcPrevWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nfc_prev_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNfcPrevWriteBinding bind(@NonNull View rootView) {
    // With only one required view, the check is done inline and needs no labeled block.
    int id = R.id.btn_add_nfc_card;
    Button btnAddNfcCard = ViewBindings.findChildViewById(rootView, id);
    // A missing button throws here, before the cast below is reached. The message uses the
    // resource name of btn_add_nfc_card.
    if (btnAddNfcCard == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException when the root is not a LinearLayout.
    return new FragmentNfcPrevWriteBinding((LinearLayout) rootView, btnAddNfcCard);
  }
}
