/*
 * Final class with no fields or methods; it holds no state and defines no behavior.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.switchbutton;

public final class ConfigStub {
}
