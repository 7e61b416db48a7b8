/* Stand-in for the Tencent Monet video post-processing SDK (not the vendor's code): no processing modules are available here. */
package com.tencent.monet.api;

/** Handle of one initialized processor. */
public class MonetContext {
}
