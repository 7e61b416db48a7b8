/* Stand-in for the Tencent Monet video post-processing SDK (not the vendor's code): the factory builds processors, streams and module chains that keep their wiring; no processing module (such as super resolution) is available, so asking for one gives null. */
package com.tencent.monet.api;

import android.content.Context;
import android.view.Surface;

import com.tencent.monet.api.inputstream.IMonetSurfaceInputStream;
import com.tencent.monet.api.inputstream.MonetSurfaceTexture;
import com.tencent.monet.api.module.IMonetSingleInputModule;
import com.tencent.monet.api.module.singleinput.IMonetModuleChain;
import com.tencent.monet.api.outputstream.IMonetSurfaceOutputStream;
import com.tencent.monet.api.outputstream.RenderFrameListener;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub the factory exists only after initSDK gets a non-null context, and the loader given
 * to setExternalLibLoader is only stored. A processor's run only records whether the context, the
 * module and both streams are set; no frame is read from the input texture or drawn to the output
 * surface. Destroy releases the input texture and clears all wiring, so initialize and loadModule
 * must come again before run.
 */
public final class MonetSDK {

    /** Name of the only module kind the stand-in builds: a chain that holds other modules. */
    private static final String MODULE_CHAIN = "MonetModuleChain";

    private static volatile Context sContext;
    private static volatile IMonetNativeExternalLoader sLibLoader;

    private MonetSDK() {
    }

    public static void setExternalLibLoader(IMonetNativeExternalLoader loader) {
        sLibLoader = loader;
    }

    public static void initSDK(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    /** Null until initSDK has been called. */
    public static IMonetProxyFactory createMonetProxyFactory() {
        return sContext == null ? null : new ProxyFactory();
    }

    private static final class ProxyFactory implements IMonetProxyFactory {
        @Override
        public IMonetProcessor createMonetProcessor() {
            return new Processor();
        }

        @Override
        public IMonetSurfaceInputStream createSurfaceInputStream(MonetContext context) {
            return new SurfaceInputStream();
        }

        @Override
        public IMonetSurfaceOutputStream createSurfaceOutputStream(MonetContext context) {
            return new SurfaceOutputStream();
        }

        @Override
        public IMonetSingleInputModule createSingleInputModule(MonetContext context, String moduleName) {
            return MODULE_CHAIN.equals(moduleName) ? new ModuleChain() : null;
        }
    }

    private static final class Processor implements IMonetProcessor {
        private MonetContext context;
        private IMonetSingleInputModule module;
        private IMonetSurfaceInputStream input;
        private IMonetSurfaceOutputStream output;
        private boolean running;

        @Override
        public MonetContext initialize() {
            if (context == null) {
                context = new MonetContext();
            }
            return context;
        }

        @Override
        public void loadModule(IMonetSingleInputModule module, IMonetSurfaceInputStream input,
                               IMonetSurfaceOutputStream output) {
            this.module = module;
            this.input = input;
            this.output = output;
        }

        @Override
        public void run() {
            running = context != null && module != null && input != null && output != null;
        }

        @Override
        public void destroy() {
            running = false;
            if (input instanceof SurfaceInputStream) {
                ((SurfaceInputStream) input).texture.release();
            }
            module = null;
            input = null;
            output = null;
            context = null;
        }
    }

    private static final class SurfaceInputStream implements IMonetSurfaceInputStream {
        final MonetSurfaceTexture texture = new MonetSurfaceTexture();

        @Override
        public MonetSurfaceTexture getRenderObject() {
            return texture;
        }
    }

    private static final class SurfaceOutputStream implements IMonetSurfaceOutputStream {
        private Surface surface;
        private RenderFrameListener listener;

        @Override
        public void updateSurface(Surface surface) {
            this.surface = surface;
        }

        @Override
        public void setFrameRenderedListener(RenderFrameListener listener) {
            this.listener = listener;
        }
    }

    private static final class ModuleChain implements IMonetModuleChain {
        private final List<IMonetSingleInputModule> modules = new ArrayList<>();

        @Override
        public void addSingleModule(IMonetSingleInputModule module) {
            if (module != null) {
                modules.add(module);
            }
        }
    }
}
