/*
 * Handles the confirm list dialog for queue actions, and acts only on position 0. When not leaving
 * and queueState is 1, it passes the queue session id to access$18800. When leaving while still in
 * the queue, it calls access$19100 with true.
 */
package com.qiyukf.unicorn.ui.fragment;

import com.qiyukf.unicorn.UnicornSdkHolder;
import com.qiyukf.unicorn.widget.dialog.ListDialog;

final class ServiceMessageFragment$5 implements ListDialog.ItemClickListener {
  final ServiceMessageFragment this$0;
  
  final boolean val$leaving;
  
  ServiceMessageFragment$5(ServiceMessageFragment fragment, boolean leaving) {
    this.this$0 = fragment;
    this.val$leaving = leaving;
  }
  
  public final void onItemClick(int position) {
    if (position == 0)
      if (!this.val$leaving && this.this$0.queueState == 1) {
        long l = UnicornSdkHolder.getSessionManager().getQueueSessionId(this.this$0.sessionId);
        ServiceMessageFragment.access$18800(this.this$0, l);
      } else if (this.val$leaving && this.this$0.isInQueue()) {
        ServiceMessageFragment.access$19100(this.this$0, true);
      }  
  }
}
