/*
 * An ad slot that also acts as a workflow-tracking context. It copies the source slot's fields
 * into itself when built and records each distinct reported event once. It remembers the latest
 * who and where values from those events, and forwards each new event to the contexts attached to
 * its channel and to its children. Copies made through createCustomerAdSlot share this channel and
 * parent. Both createCustomerAdSlot and write copy the id, the event set and the who/where values,
 * so tracking continues across slot copies.
 */
package com.torvalia.adsdk.lib.tracking.wft;

import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.AdSlotImp;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class AdSlotWftContext extends AdSlotImp implements WftContext<AdSlot> {

    /**
     * The public constructor gives each context a new channel; createCustomerAdSlot hands this
     * same channel to its copy, so the copy is attached alongside this context and receives the
     * same events.
     */
    private final WftContextChannel channel;
    private WeakReference<AdSlot> adSlotSource;

    private String slotContextId;

    private final WftContext<?> parentContext;

    /**
     * Events already handled, in insertion order; membership decides whether report acts, so when
     * dispatchAttach reaches this same context again the repeat stops here instead of looping.
     */
    private final Set<WftEvent> workFlows = new LinkedHashSet<WftEvent>();

    private int lastWhere;

    private int lastWho;

    public AdSlotWftContext(WftContext<?> parent, AdSlot source) {
        this(parent, source, new WftContextChannel());
    }

    /**
     * Updates lastWho and lastWhere only for the matching event types; any other event leaves both
     * unchanged.
     */
    private void parseEvent(WftEvent event) {
        if (event instanceof WhoEvent) {
            this.lastWho = event.who;
        }
        if (event instanceof WhereEvent) {
            this.lastWhere = event.where;
        }
    }

    /**
     * Replaces the target's tracking state with this context's: the same id and source reference,
     * its own set holding the same events, and the latest who/where; the channel and parent are
     * not copied.
     */
    private AdSlotWftContext writeWftContext(AdSlotWftContext target) {
        target.slotContextId = slotContextId;
        target.adSlotSource = adSlotSource;
        target.workFlows.clear();
        target.workFlows.addAll(workFlows);
        target.lastWhere = lastWhere;
        target.lastWho = lastWho;
        return target;
    }

    @Override
    public AdSlot createCustomerAdSlot(DispatchPolicyCustomerItem policyItem) {
        AdSlot adSlot = super.createCustomerAdSlot(policyItem);
        // The new context gets a fresh id and a reference to adSlot, and writeWftContext then
        // overwrites both, so the copy reports under this id and getReference returns this
        // context's source.
        AdSlotWftContext slot = new AdSlotWftContext(parentContext, adSlot, channel);
        return writeWftContext(slot);
    }

    @Override
    public WftContextChannel getChannel() {
        return this.channel;
    }

    @Override
    public String getId() {
        return this.slotContextId;
    }

    @Override
    public int where() {
        return lastWhere;
    }

    @Override
    public int who() {
        return lastWho;
    }

    @Override
    public AdSlot write(AdSlot slot) {
        // super.write copies the slot fields; tracking state is copied only when the target is
        // itself an AdSlotWftContext.
        super.write(slot);
        if (slot instanceof AdSlotWftContext) {
            writeWftContext((AdSlotWftContext) slot);
        }
        return slot;
    }

    /**
     * Copies the source's slot fields into this object through source.write, keeps only a weak
     * reference to the source, then registers with the parent through the channel; a null source
     * leaves getReference returning null.
     */
    private AdSlotWftContext(WftContext<?> parent, AdSlot source, WftContextChannel channel) {
        super(true);
        this.parentContext = parent;
        this.slotContextId = UUID.randomUUID().toString();
        this.channel = channel;
        if (source != null) {
            source.write(this);
        }

        this.adSlotSource = new WeakReference<AdSlot>(source);
        this.channel.attach(parent, this);
    }

    @Override
    public AdSlot getReference() {
        return this.adSlotSource.get();
    }

    @Override
    public AdSlotWftContext report(WftEvent event) {
        // The event is recorded under the lock, but dispatch happens outside it, so no lock is
        // held while other contexts run their own report.
        boolean append = false;
        synchronized (workFlows) {
            if (!workFlows.contains(event)) {
                append = workFlows.add(event);
            }
        }
        if (append) {
            parseEvent(event);
            channel.dispatchAttach(event);
            channel.dispatchChildren(event);
        }
        return this;
    }
}
