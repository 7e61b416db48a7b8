/*
 * Runnable that calls access$19000 with the captured transfer item. It is the same call as $14's
 * non-zero branch, but without storing the item on the session manager.
 */
package com.qiyukf.unicorn.ui.fragment;

import com.qiyukf.unicorn.protocol.attach.transfer.TransferItem;

final class ServiceMessageFragment$15 implements Runnable {
  final ServiceMessageFragment this$0;
  
  final TransferItem val$item;
  
  ServiceMessageFragment$15(ServiceMessageFragment fragment, TransferItem item) {
    this.this$0 = fragment;
    this.val$item = item;
  }
  
  public final void run() {
    ServiceMessageFragment.access$19000(this.this$0, this.val$item);
  }
}
