/* Stand-in for the Pangle ad SDK's express rendering parts (not the vendor's code): where a click on a rendered ad landed. */
package com.bytedance.sdk.component.adexpress;

public class ClickInfo {
    public float x;
    public float y;
}
