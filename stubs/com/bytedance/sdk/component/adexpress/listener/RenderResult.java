/* Stand-in for the Pangle ad SDK's express rendering parts (not the vendor's code): the size a template rendered at. */
package com.bytedance.sdk.component.adexpress.listener;

public class RenderResult {
    public double width;
    public double height;
}
