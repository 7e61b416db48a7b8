/*
 * Callback adapter for the fragment. a() calls access$19100 with false, the same accessor that $5
 * calls with true. b() calls access$19200 with 6 and false.
 */
package com.qiyukf.unicorn.ui.fragment;

import com.qiyukf.nim.uikit.session.module.a.b;

final class ServiceMessageFragment$12 implements b.a {
  final ServiceMessageFragment this$0;
  
  ServiceMessageFragment$12(ServiceMessageFragment fragment) {
    this.this$0 = fragment;
  }
  
  public final void a() {
    ServiceMessageFragment.access$19100(this.this$0, false);
  }
  
  public final void b() {
    ServiceMessageFragment.access$19200(this.this$0, 6, false);
  }
}
