/*
 * Callback for leaving the queue. On code 200 it clears the session manager's queue state, sets
 * the fragment's queueState to 0 and calls access$20500. Unless silent is set, it then saves the
 * captured notice as a received message in local history. Any other code shows the
 * ysf_msg_quit_queue_failed toast and leaves both queue states unchanged.
 */
package com.qiyukf.unicorn.ui.fragment;

import com.qiyukf.basesdk.utils.ui.ToastUtil;
import com.qiyukf.nimlib.h.a;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornSdkHolder;
import com.qiyukf.unicorn.protocol.attach.notify.NotifyAttachment;

final class ServiceMessageFragment$9 extends RequestCallbackWrapper {
  final ServiceMessageFragment this$0;
  
  final NotifyAttachment val$message;
  
  final boolean val$silent;
  
  ServiceMessageFragment$9(ServiceMessageFragment fragment, boolean silent, NotifyAttachment message) {
    this.this$0 = fragment;
    this.val$silent = silent;
    this.val$message = message;
  }
  
  public final void onResult(int code, Object result, Throwable exception) {
    if (code == 200) {
      UnicornSdkHolder.getSessionManager().clearQueueState(this.this$0.sessionId);
      this.this$0.queueState = 0;
      ServiceMessageFragment.access$20500(this.this$0);
      if (!this.val$silent) {
        a imMessage = MessageBuilder.createCustomReceivedMessage(this.this$0.sessionId, SessionTypeEnum.Ysf, this.val$message);
        NIMClient.getService(MsgService.class).saveMessageToLocal(imMessage, true);
        return;
      } 
      return;
    } 
    ToastUtil.showToast(R.string.ysf_msg_quit_queue_failed);
  }
}
