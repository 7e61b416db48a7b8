package com.bytedance.sdk.commonsdk.biz.proguard.dispose;

import com.uber.autodispose.ScopeProvider;

/** A scope that streams are disposed with (AutoDispose's ScopeProvider, served). */
public interface DisposeScope extends ScopeProvider {
}
