/*
 * Declares an empty class whose simple name CallerTrace.callerOfC passes as a lookup key.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.trace

class TraceTargetC
