package com.bytedance.sdk.commonsdk.biz.proguard.report;

import java.util.Map;

/**
 * The event reporting entry under the name the pages use; it hands on to {@link EventReporter}.
 */
public class d {
    private static final d INSTANCE = new d();

    private d() {
    }

    public static d a() {
        return INSTANCE;
    }

    /** Sends the events held back until authentication, see {@link EventReporter#flush()}. */
    public void b() {
        EventReporter.getInstance().flush();
    }

    /** Reports one event, see {@link EventReporter#report}. */
    public void c(String pageName, String pageTitle, String eventType, String action,
                  Map<String, Object> properties) {
        EventReporter.getInstance().report(pageName, pageTitle, eventType, action, properties);
    }
}
