/*
 * Callback for a request whose failure text is ysf_msg_quit_session_failed. If the fragment is no
 * longer added, it returns without touching the progress dialog. Otherwise it cancels the progress
 * dialog. On code 200 it saves the captured notice as a received custom message in the session's
 * local history. On any other code it resets the progress dialog and shows the failure text in it.
 */
package com.qiyukf.unicorn.ui.fragment;

import com.qiyukf.nimlib.h.a;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornSdkHolder;
import com.qiyukf.unicorn.protocol.attach.notify.NotifyAttachment;
import com.qiyukf.unicorn.widget.dialog.ProgressDialog;

final class ServiceMessageFragment$8 extends RequestCallbackWrapper {
  final ServiceMessageFragment this$0;
  
  final NotifyAttachment val$message;
  
  final ProgressDialog val$progress;
  
  ServiceMessageFragment$8(ServiceMessageFragment fragment, ProgressDialog progress, NotifyAttachment message) {
    this.this$0 = fragment;
    this.val$progress = progress;
    this.val$message = message;
  }
  
  public final void onResult(int code, Object result, Throwable exception) {
    // The guard covers the progress dialog too, so a detached fragment leaves it as it is.
    if (!this.this$0.isAdded())
      return; 
    this.val$progress.cancel();
    if (code == 200) {
      a imMessage = MessageBuilder.createCustomReceivedMessage(this.this$0.sessionId, SessionTypeEnum.Ysf, this.val$message);
      NIMClient.getService(MsgService.class).saveMessageToLocal(imMessage, true);
      return;
    } 
    this.val$progress.resetState();
    this.val$progress.setMessage(UnicornSdkHolder.getContext().getString(R.string.ysf_msg_quit_session_failed));
    this.val$progress.showMessage();
  }
}
