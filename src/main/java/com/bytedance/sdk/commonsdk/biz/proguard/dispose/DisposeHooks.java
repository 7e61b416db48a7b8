package com.bytedance.sdk.commonsdk.biz.proguard.dispose;

import com.uber.autodispose.AutoDisposePlugins;
import com.uber.autodispose.OutsideScopeException;

import io.reactivex.functions.Consumer;

/** AutoDispose's global hooks (AutoDisposePlugins, served). */
public final class DisposeHooks {

    private DisposeHooks() {
    }

    /** The handler that gets an event outside its scope instead of the stream; null when none is set. */
    public static Consumer<? super OutsideScopeException> getOutsideScopeHandler() {
        return AutoDisposePlugins.getOutsideScopeHandler();
    }
}
