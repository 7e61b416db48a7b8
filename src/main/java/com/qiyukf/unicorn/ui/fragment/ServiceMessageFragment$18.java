/*
 * Clickable text span. A click calls access$19200 with 4 and false; $12 calls the same accessor
 * with 6 and $14 with 0.
 */
package com.qiyukf.unicorn.ui.fragment;

import android.text.style.ClickableSpan;
import android.view.View;

final class ServiceMessageFragment$18 extends ClickableSpan {
  final ServiceMessageFragment this$0;
  
  ServiceMessageFragment$18(ServiceMessageFragment fragment) {
    this.this$0 = fragment;
  }
  
  public final void onClick(View view) {
    ServiceMessageFragment.access$19200(this.this$0, 4, false);
  }
}
