/*
 * Builds a Monet super-resolution pipeline: frames enter through an input stream's surface
 * texture, pass through a module chain holding the ASR module and leave through an output stream.
 * start must run before release. It counts output frames through a listener and, once per second
 * on the IO executor, turns the count into an output frame rate stored in the perf values. release
 * detaches the output surface, destroys the processor and cancels the rate task.
 */
package com.tencent.tcr.sdk.plugin.impl;

import android.content.Context;

import com.tencent.component.utils.LogUtils;
import com.tencent.monet.api.IMonetProcessor;
import com.tencent.monet.api.IMonetProxyFactory;
import com.tencent.monet.api.MonetContext;
import com.tencent.monet.api.MonetSDK;
import com.tencent.monet.api.inputstream.IMonetSurfaceInputStream;
import com.tencent.monet.api.inputstream.MonetSurfaceTexture;
import com.tencent.monet.api.module.IMonetSingleInputModule;
import com.tencent.monet.api.module.singleinput.IMonetModuleChain;
import com.tencent.monet.api.outputstream.IMonetSurfaceOutputStream;
import com.tencent.monet.api.outputstream.RenderFrameListener;
import com.tencent.tcr.sdk.hide.ThreadManager;
import com.tencent.tcr.sdk.plugin.webrtc.PerfValueCollector;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SuperResolution {
    public IMonetProcessor processor;
    public IMonetSurfaceOutputStream outputStream;

    public MonetSurfaceTexture renderTexture = null;
    /**
     * Guards frameCount and lastSampleTime, which the output listener and the rate task may touch
     * from different threads.
     */
    public final Object frameLock = new Object();
    public int frameCount;
    public long lastSampleTime;

    public final RenderFrameListener frameRenderedListener = new RenderFrameListener() {
        public void onFrameRendered() {
            synchronized (frameLock) {
                ++frameCount;
            }
        }
    };

    public final Runnable fpsUpdater = new Runnable() {
        public void run() {
            // Count and timestamp are read and reset together under the lock, so no frame is
            // counted in two intervals.
            long now = System.nanoTime();
            long delta;
            int frameCnt;
            synchronized (frameLock) {
                delta = now - lastSampleTime;
                frameCnt = frameCount;
                lastSampleTime = now;
                frameCount = 0;
            }
            // A zero or negative interval would make the division meaningless, so that sample is
            // dropped.
            if (delta <= 0L) {
                return;
            }
            // For example, 58 frames over 1_000_000_000 ns gives 58 * 1e9 / 1e9 = 58 fps. The
            // first run compares against a lastSampleTime of 0 and mostly just seeds the
            // timestamp.
            float fps = (float) (frameCnt * TimeUnit.SECONDS.toNanos(1L)) / delta;
            PerfValueCollector.InstanceHolder.INSTANCE.perfValues.srFrameRateOutput = (int) fps;
        }
    };

    public ScheduledFuture<?> scheduledTask;

    public void release() {
        IMonetSurfaceOutputStream output = this.outputStream;
        if (output != null) {
            // Passing null detaches the output from its surface before the processor is destroyed.
            output.updateSurface(null);
        }

        IMonetProcessor proc = this.processor;
        if (proc != null) {
            proc.destroy();
            this.processor = null;
        }

        ScheduledFuture<?> task = this.scheduledTask;
        if (task != null) {
            task.cancel(true);
        }

    }

    public void start(Context context) {
        // The SDK is initialized before the factory is requested, and a null factory ends start
        // with nothing created.
        MonetSDK.initSDK(context);
        IMonetProxyFactory monetProxyFactory = MonetSDK.createMonetProxyFactory();
        if (monetProxyFactory == null) {
            LogUtils.w("MonetSuperResolution", "monetProxyFactory=null, MonetSDK need init first");
            return;
        }

        this.processor = monetProxyFactory.createMonetProcessor();
        MonetContext context1 = this.processor.initialize();
        // Each early return leaves the fields set so far in place; release still handles them
        // because it null-checks each one.
        if (context1 == null) {
            LogUtils.w("MonetSuperResolution", "init MonetSuperResolution failed, MonetContext is null");
            return;
        }

        IMonetSurfaceInputStream inputStream = monetProxyFactory.createSurfaceInputStream(context1);
        this.outputStream = monetProxyFactory.createSurfaceOutputStream(context1);

        this.renderTexture = inputStream.getRenderObject();
        IMonetSingleInputModule
                singleInputModule =
                monetProxyFactory.createSingleInputModule(context1,
                        "MonetModuleChain");
        if (singleInputModule == null) {
            LogUtils.w("MonetSuperResolution", "createSingleInputModule failed, singleInputModule=null");
            return;
        }

        IMonetSingleInputModule
                aMonetAsrModule =
                monetProxyFactory.createSingleInputModule(context1, "MonetASRModule");
        if (aMonetAsrModule == null) {
            LogUtils.w("MonetSuperResolution", "createSingleInputModule failed, ASRModule=null");
            return;
        }

        ((IMonetModuleChain) singleInputModule).addSingleModule(aMonetAsrModule);

        this.processor.loadModule(singleInputModule, inputStream, this.outputStream);
        this.processor.run();
        this.outputStream.setFrameRenderedListener(this.frameRenderedListener);

        // Starts immediately and repeats every 1000 ms until release cancels it.
        this.scheduledTask = ThreadManager.ioExecutor.scheduleAtFixedRate(fpsUpdater, 0L, 1000L, TimeUnit.MILLISECONDS);
    }
}
