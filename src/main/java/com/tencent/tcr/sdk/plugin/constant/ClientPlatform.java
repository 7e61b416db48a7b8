/*
 * Three platform kinds: PC, Android and UNKNOWN.
 */
package com.tencent.tcr.sdk.plugin.constant;

public enum ClientPlatform {
    PC,
    ANDROID,
    UNKNOWN
}
