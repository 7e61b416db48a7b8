/* Stand-in for the Pangle ad SDK (not the vendor's code): the provider of native widgets for templates; adds none. */
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import com.bytedance.adsdk.ugeno.core.ComponentProvider;

public class NativeComponentProvider implements ComponentProvider {
}
