/*
 * Loads a WebRTC native library by file path from a fixed directory instead of the system library
 * path, and reports success as a boolean.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.tencent.component.utils.LogUtils;

import org.twebrtc.NativeLibraryLoader;

public class NativeLibLoader implements NativeLibraryLoader {

    public final String libDir;

    public NativeLibLoader(String libDir) {
        this.libDir = libDir;
    }

    @SuppressLint("UnsafeDynamicallyLoadedCode")
    @Override
    public boolean load(String name) {
        String errorMsg;
        if (!TextUtils.isEmpty(name)) {
            // For example, a name of "foo" with libDir "/data/libs" loads "/data/libs/libfoo.so".
            String libPath = libDir + "/lib" + name + ".so";
            try {
                LogUtils.d("LibLoader", "Loading lib: " + libPath);
                System.load(libPath);
                return true;
            } catch (UnsatisfiedLinkError e) {
                errorMsg = "Failed to load native library: " + name + " " + e;
            }
        } else {
            errorMsg = "load() lib=null";
        }
        LogUtils.e("LibLoader", errorMsg);
        return false;
    }
}
