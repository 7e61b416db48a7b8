// TRIAL PLACEHOLDER (session 6): the owning helper replaces this file with the real class.
package com.bytedance.sdk.commonsdk.biz.proguard.mf;

public class a {
}
