/* Stand-in for the Tencent Monet video post-processing SDK (not the vendor's code): no processing modules are available here. */
package com.tencent.monet.api.module.singleinput;

import com.tencent.monet.api.module.IMonetSingleInputModule;

public interface IMonetModuleChain extends IMonetSingleInputModule {
    void addSingleModule(IMonetSingleInputModule module);
}
