/*
 * Handles a choice in the transfer list dialog. Position 0 calls access$19200 with 0 and true. Any
 * other position first stores the captured transfer item as the session's transfer item and then
 * calls access$19000 with it.
 */
package com.qiyukf.unicorn.ui.fragment;

import com.qiyukf.unicorn.UnicornSdkHolder;
import com.qiyukf.unicorn.protocol.attach.transfer.TransferItem;
import com.qiyukf.unicorn.widget.dialog.ListDialog;

final class ServiceMessageFragment$14 implements ListDialog.ItemClickListener {
  final ServiceMessageFragment this$0;
  
  final TransferItem val$item;
  
  ServiceMessageFragment$14(ServiceMessageFragment fragment, TransferItem item) {
    this.this$0 = fragment;
    this.val$item = item;
  }
  
  public final void onItemClick(int position) {
    if (position == 0) {
      ServiceMessageFragment.access$19200(this.this$0, 0, true);
      return;
    }
    UnicornSdkHolder.getSessionManager().setTransferItem(this.this$0.sessionId, this.val$item);
    ServiceMessageFragment.access$19000(this.this$0, this.val$item);
  }
}
