package com.draletro.core.helper;

import java.io.File;

/**
 * Where the engine's native libraries are looked for before the system's library path.
 */
public class LibraryPathHelper {
    private static String[] sPaths = new String[0];

    public static synchronized void setPaths(String[] paths) {
        sPaths = paths == null ? new String[0] : paths.clone();
    }

    public static synchronized String[] getPaths() {
        return sPaths.clone();
    }

    /** Loads lib&lt;name&gt;.so from the first path that holds it, else from the system path. */
    public static void loadLibrary(String name) {
        String file = System.mapLibraryName(name);
        for (String dir : getPaths()) {
            File lib = new File(dir, file);
            if (lib.isFile()) {
                System.load(lib.getAbsolutePath());
                return;
            }
        }
        System.loadLibrary(name);
    }
}
