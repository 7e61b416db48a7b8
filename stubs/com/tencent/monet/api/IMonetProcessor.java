/* Stand-in for the Tencent Monet video post-processing SDK (not the vendor's code): no processing modules are available here. */
package com.tencent.monet.api;

import com.tencent.monet.api.inputstream.IMonetSurfaceInputStream;
import com.tencent.monet.api.module.IMonetSingleInputModule;
import com.tencent.monet.api.outputstream.IMonetSurfaceOutputStream;

public interface IMonetProcessor {
    MonetContext initialize();

    void loadModule(IMonetSingleInputModule module, IMonetSurfaceInputStream input, IMonetSurfaceOutputStream output);

    void run();

    void destroy();
}
