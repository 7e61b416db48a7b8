/* Stand-in for the Tencent Monet video post-processing SDK (not the vendor's code): no processing modules are available here. */
package com.tencent.monet.api.module;

/** A processing step that reads one input stream. */
public interface IMonetSingleInputModule {
}
