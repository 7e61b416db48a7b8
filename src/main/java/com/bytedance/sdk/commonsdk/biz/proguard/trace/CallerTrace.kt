package com.bytedance.sdk.commonsdk.biz.proguard.trace

/**
 * Resolves a stack trace element from a fresh stack, keyed by the simple name of a marker class.
 */
class CallerTrace {
    fun callerOfC(): StackTraceElement {
        // The Exception is never thrown; it only captures the current call stack for the lookup.
        return CastSetup.findStackTraceElement(Exception(), TraceTargetC::class.java.simpleName)
    }

    fun callerOfD(): StackTraceElement {
        return CastSetup.findStackTraceElement(Exception(), TraceTargetD::class.java.simpleName)
    }
}
