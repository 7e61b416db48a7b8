/*
 * Lists the fully qualified application class names of the component modules as a fixed, read-only
 * list whose order follows the array.
 */
package com.hpplay.arouter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Application class names of the component modules.
 */
public class ModuleConfig {
    private static final String[] MODULES = {
            "com.hpplay.waterrabbit.WrApplication",
            "com.hpplay.happycast.AppApplication",
            "com.hpplay.dongle.DongleApplication",
            "com.hpplay.advertisement.AdApplication",
            "com.hpplay.movies.MoviesApplication",
    };

    /**
     * The unmodifiable view rejects changes through the list, and MODULES is private, so the
     * contents cannot change after class load.
     */
    public static final List<String> MODULE_LIST = Collections.unmodifiableList(Arrays.asList(MODULES));
}
