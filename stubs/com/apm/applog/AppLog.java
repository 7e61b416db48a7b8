/* Stand-in for the ByteDance APM AppLog SDK (not the vendor's code): takes page events and records nothing, never throws. */
package com.apm.applog;

public class AppLog {
    public static void receive(Object event) {
    }
}
