/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): positions of the authorization page's views; stays empty since no page is laid out here. */
package com.mob.secverify;

import java.util.HashMap;
import java.util.List;

public class UiLocationHelper {
    private static final UiLocationHelper INSTANCE = new UiLocationHelper();
    private final HashMap<String, List<Integer>> viewLocations = new HashMap<>();

    public static UiLocationHelper getInstance() {
        return INSTANCE;
    }

    public HashMap<String, List<Integer>> getViewLocations() {
        return viewLocations;
    }
}
