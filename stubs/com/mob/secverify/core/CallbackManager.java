/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): holds the app's page callbacks and the verification waiting for a page. */
package com.mob.secverify.core;

import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.PageCallback;

public class CallbackManager {
    private static final CallbackManager INSTANCE = new CallbackManager();
    private volatile OAuthPageEventCallback.PageEvents pageEvents;
    private volatile PageCallback pageCallback;
    private volatile VerifyRequest pendingRequest;

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public OAuthPageEventCallback.PageEvents getPageEvents() {
        return pageEvents;
    }

    public void setPageEvents(OAuthPageEventCallback.PageEvents pageEvents) {
        this.pageEvents = pageEvents;
    }

    public PageCallback getPageCallback() {
        return pageCallback;
    }

    public VerifyRequest getPendingRequest() {
        return pendingRequest;
    }

    /** The page closed: no verification waits for it any more. */
    public void clearPage() {
        pendingRequest = null;
    }
}
