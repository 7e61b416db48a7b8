/* Stand-in for the Pangle ad SDK's template (ugeno) engine (not the vendor's code): the source of custom widgets a template may use. */
package com.bytedance.adsdk.ugeno.core;

public interface ComponentProvider {
}
