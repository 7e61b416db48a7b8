/* Stand-in for the Pangle short-drama content SDK (not the vendor's code): a drama. */
package com.bytedance.sdk.djx.model;

public class Drama {
}
