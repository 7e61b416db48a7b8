package com.bytedance.sdk.commonsdk.biz.proguard.login2;

/**
 * The WeChat/QQ sign-in helper as the verification factory holds it; see {@link ThirdLoginHelper}.
 */
public interface b extends ThirdLoginHelper {
}
