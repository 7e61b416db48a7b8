/*
 * Dispatches a click on an action menu item. The item's type goes through the $11 table to pick a
 * branch: shop entrance, manual staff request, evaluation, access$17600, hiding the keyboard, or
 * opening a link. Evaluation goes to a registered evaluation listener when there is one, and
 * otherwise to the fragment's built-in evaluation panel.
 */
package com.qiyukf.unicorn.ui.fragment;

import android.text.TextUtils;

import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.api.evaluation.EvaluationApi;
import com.qiyukf.unicorn.api.evaluation.entry.EvaluationOpenEntry;
import com.qiyukf.unicorn.api.pop.OnShopEventListener;
import com.qiyukf.unicorn.UnicornSdkHolder;
import com.qiyukf.unicorn.cache.EvaluationConfigCache;
import com.qiyukf.unicorn.protocol.attach.evaluation.EvaluationConfig;
import com.qiyukf.unicorn.request.TransferOption;
import com.qiyukf.unicorn.request.TransferRequest;
import com.qiyukf.unicorn.storage.SessionStore;
import com.qiyukf.unicorn.util.KeyboardUtil;
import com.qiyukf.unicorn.ui.action.ActionMenu;
import com.qiyukf.unicorn.ui.action.ActionItem;

final class ServiceMessageFragment$4 implements ActionMenu.OnItemClickListener {
  final ServiceMessageFragment this$0;
  
  ServiceMessageFragment$4(ServiceMessageFragment fragment) {
    this.this$0 = fragment;
  }
  
  public final void onItemClick(ActionItem item) {
    OnMessageItemClickListener onMessageItemClickListener = UnicornSdkHolder.getOptions().onMessageItemClickListener;
    // The index is the type minus one, so type values start at 1; a type with no assigned case
    // gets 0 and does nothing.
    switch (ServiceMessageFragment$11.actionTypeCases[item.getType() - 1]) {
    case 1: {
      OnShopEventListener onShopEventListener = UnicornSdkHolder.getOptions().onShopEventListener;
      if (onShopEventListener != null)
        onShopEventListener.onShopEntranceClick(this.this$0.getContext(), this.this$0.sessionId); 
      break;
    }
    case 2: {
      // A manual request with no transfer option, source 5 and entry id 30, sent through the
      // session manager.
      TransferRequest request = new TransferRequest(this.this$0.sessionId);
      request.setManual(true);
      request.setOption((TransferOption) null);
      request.setSource(5);
      request.setEntryId(30);
      UnicornSdkHolder.getSessionManager().requestStaff(request);
      return;
    }
    case 3:
      // A registered listener replaces the built-in panel. It gets the cached config's entries,
      // type, title and resolved flags, the fragment's session id as the exchange, and
      // SessionStore's numeric session id.
      if (EvaluationApi.getInstance().getOnEvaluationEventListener() != null) {
        EvaluationOpenEntry evaluationOpenEntry= new EvaluationOpenEntry();

        UnicornSdkHolder.getSessionManager();
        EvaluationConfig cfg = EvaluationConfigCache.getConfig(this.this$0.sessionId);

        evaluationOpenEntry.setEvaluationEntryList(cfg.getEvaluationEntryList());

        evaluationOpenEntry.setType(cfg.getType());

        evaluationOpenEntry.setTitle(cfg.getTitle());

        evaluationOpenEntry.setExchange(this.this$0.sessionId);

        evaluationOpenEntry.setSessionId(SessionStore.getSessionId(this.this$0.sessionId));

        evaluationOpenEntry.setResolvedEnabled(cfg.getResolvedEnabled());
        evaluationOpenEntry.setResolvedRequired(cfg.getResolvedRequired());
        EvaluationApi.getInstance().getOnEvaluationEventListener().onEvaluationMessageClick(evaluationOpenEntry, this.this$0.getContext());
        return;
      }
      this.this$0.evaluationPanel.showEvaluation();
      return;
    case 4:
      ServiceMessageFragment.access$17600(this.this$0);
      return;
    case 5:
      KeyboardUtil.hideKeyboard(this.this$0.getActivity());
      return;
    // Both link types go to the URL listener with the message view's context; nothing happens when
    // there is no listener or the url is empty.
    case 6:
    case 7:
      if (onMessageItemClickListener != null && !TextUtils.isEmpty(item.getUrl()))
        onMessageItemClickListener.onURLClicked(this.this$0.messageView.context, item.getUrl()); 
      break;
    default:
      break;
    }
  }
}
