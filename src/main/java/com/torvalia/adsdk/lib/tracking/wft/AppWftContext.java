/*
 * Root workflow context for the application: it has no parent, reports 0 for where and who,
 * resolves the Application lazily from the SDK context, and passes every reported event down to
 * its children through its own channel.
 */
package com.torvalia.adsdk.lib.tracking.wft;

import android.app.Application;
import android.content.Context;

import com.torvalia.adsdk.lib.PtgAdSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AppWftContext implements WftContext<Application> {

    private Application application;
    private final List<WftEvent> workFlows = new ArrayList<WftEvent>();
    private final String globalContextId = UUID.randomUUID().toString();
    private final WftContextChannel channel = new WftContextChannel();

    public AppWftContext() {
        this.channel.attach(null, this);
    }

    @Override
    public WftContextChannel getChannel() {
        return this.channel;
    }

    @Override
    public String getId() {
        return globalContextId;
    }

    @Override
    public int where() {
        return 0;
    }

    @Override
    public int who() {
        return 0;
    }

    @Override
    public Application getReference() {
        // Resolved on first use and cached; while the SDK context is null this returns null and
        // retries on the next call.
        if (application == null) {
            Context root = PtgAdSdk.getContext();
            if (root != null) {
                if (root instanceof Application) {
                    application = (Application) root;
                } else {
                    application = (Application) root.getApplicationContext();
                }
            }
        }
        return application;
    }

    @Override
    public AppWftContext report(WftEvent event) {
        // Duplicates are not stored twice, yet children are still notified every time; attached
        // contexts are never notified from here.
        synchronized (workFlows) {
            if (!workFlows.contains(event)) {
                workFlows.add(event);
            }
        }
        channel.dispatchChildren(event);
        return this;
    }
}
