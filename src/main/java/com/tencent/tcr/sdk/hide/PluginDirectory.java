/*
 * Describes a plugin's layout on disk from its root directory: the classes.dex file, the lib
 * subfolder whose name equals Build.CPU_ABI, and an odx folder that the constructor tries to
 * create. abiDir is null when the root or a matching lib subfolder is missing. These paths are
 * fixed once at construction.
 */
package com.tencent.tcr.sdk.hide;

import android.os.Build;

import com.tencent.component.utils.LogUtils;

import java.io.File;
import java.io.FileFilter;

/**
 * the directory store plugin
 */
public class PluginDirectory {
    public final File pluginDir;
    public final File dexFile;
    public final String abiDir;
    public final File odxDir;

    public PluginDirectory(File pluginDir) {
        this.pluginDir = pluginDir;
        dexFile = new File(pluginDir, "classes.dex");
        abiDir = findAbiDir(pluginDir);
        odxDir = new File(pluginDir, "odx");
        // mkdir also returns false when odx already exists, so this message does not always mean
        // the folder is absent.
        if (!odxDir.mkdir()) {
            LogUtils.d("Plugin", "create dir failed:" + odxDir.getAbsolutePath());
        }
    }

    public static String findAbiDir(File pluginDir) {
        String abi = Build.CPU_ABI;
        LogUtils.d("Plugin", "current abi:" + abi);
        if (pluginDir == null || !pluginDir.exists()) {
            LogUtils.d("Plugin", "pluginDir not exists:" + pluginDir);
            return null;
        }

        // listFiles returns null when lib does not exist or is not a directory; the check below
        // treats that like no match.
        File[] dirs = new File(pluginDir, "lib").listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // This is an exact name match, so the ABI "armeabi" does not match a directory named
                // "armeabi-v7a".
                return pathname.isDirectory() && pathname.getName().equals(Build.CPU_ABI);
            }
        });

        if (dirs == null || dirs.length < 1) {
            LogUtils.d("Plugin", "not arch dir for current abi:" + abi);
            return null;
        }

        return dirs[0].getAbsolutePath();
    }
}
