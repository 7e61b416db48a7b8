package com.torvalia.adsdk.lib.tracking.wft;

/**
 * A node of the work-flow tracking tree (app, slot, ad): it keeps the events reported to it, hands
 * them to its children, and knows the last "who" (the SDK part) and "where" (the step) an error
 * code is built from.
 */
public interface WftContext<T> {
    WftContextChannel getChannel();

    String getId();

    int where();

    int who();

    T getReference();

    WftContext<T> report(WftEvent event);

    /**
     * An event that names the SDK part at work.
     */
    interface WhoEvent {
    }

    /**
     * An event that names the step of the flow.
     */
    interface WhereEvent {
    }
}
