/*
 * Workflow context tied to a PtgAd that takes its id, where and who from its parent context and
 * holds both the parent and the ad only weakly. It records each distinct event once and forwards
 * every reported event to its children.
 */
package com.torvalia.adsdk.lib.tracking.wft;

import com.torvalia.adsdk.lib.interf.PtgAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PtgAdWftContext implements WftContext<PtgAd> {

    // 事件流
    private List<WftEvent> workFlows = new ArrayList<>();

    private final WftContextChannel channel;

    private WeakReference<WftContext<?>> parentContext;

    private WeakReference<PtgAd> ptgAdSource;

    public PtgAdWftContext(WftContext<?> parent, PtgAd source) {
        this.parentContext = new WeakReference<>(parent);
        this.ptgAdSource = new WeakReference<>(source);
        this.channel = new WftContextChannel();
        this.channel.attach(parent, this);
    }

    @Override
    public WftContextChannel getChannel() {
        return channel;
    }

    @Override
    public String getId() {
        // Once the parent has been collected the id becomes the empty string.
        return parentContext.get() == null ? "" : parentContext.get().getId();
    }

    @Override
    public int where() {
        // Falls back to 0 when there is no parent or it has been collected; who below does the
        // same.
        return parentContext == null || parentContext.get() == null ? 0 : parentContext.get().where();
    }

    @Override
    public int who() {
        return parentContext == null || parentContext.get() == null ? 0 : parentContext.get().who();
    }

    @Override
    public PtgAd getReference() {
        return ptgAdSource != null ? ptgAdSource.get() : null;
    }

    @Override
    public PtgAdWftContext report(WftEvent event) {
        // Only the recording is deduplicated; dispatchChildren below runs even for an event seen
        // before.
        synchronized (workFlows) {
            if (!workFlows.contains(event)) {
                workFlows.add(event);
            }
        }
        channel.dispatchChildren(event);
        return this;
    }
}
