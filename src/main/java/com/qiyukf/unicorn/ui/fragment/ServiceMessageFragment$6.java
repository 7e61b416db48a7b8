/*
 * Forwards a click to the configured shop event listener as a session list entrance click, passing
 * the fragment's context; nothing happens when no listener is set.
 */
package com.qiyukf.unicorn.ui.fragment;

import android.view.View;

import com.qiyukf.unicorn.api.pop.OnShopEventListener;
import com.qiyukf.unicorn.UnicornSdkHolder;

/**
 * 点击更多会话对应的界面
 */
final class ServiceMessageFragment$6 implements View.OnClickListener {
  final ServiceMessageFragment this$0;
  
  ServiceMessageFragment$6(ServiceMessageFragment fragment) {
    this.this$0 = fragment;
  }
  
  public final void onClick(View view) {
    OnShopEventListener onShopEventListener = UnicornSdkHolder.getOptions().onShopEventListener;
    if (onShopEventListener != null)
      onShopEventListener.onSessionListEntranceClick(this.this$0.getContext()); 
  }
}
