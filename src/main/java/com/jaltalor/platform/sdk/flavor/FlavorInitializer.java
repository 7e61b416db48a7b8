package com.jaltalor.platform.sdk.flavor;

import com.jaltalor.platform.util.Log2;

import java.util.ArrayList;
import java.util.List;

/**
 * A part of a flavor that sets itself up when registered.
 */
public interface FlavorInitializer {
    void init();

    class Registry {
        private static final List<FlavorInitializer> INITIALIZERS = new ArrayList<>();

        /** Makes the initializer, runs its init and keeps it; a class that cannot be made is logged and skipped. */
        public static synchronized void register(Class<? extends FlavorInitializer> cls) {
            try {
                FlavorInitializer initializer = cls.getDeclaredConstructor().newInstance();
                initializer.init();
                INITIALIZERS.add(initializer);
            } catch (Exception e) {
                Log2.warn("FlavorInitializer", "register ", cls, " failed ", e);
            }
        }

        public static synchronized List<FlavorInitializer> getInitializers() {
            return new ArrayList<>(INITIALIZERS);
        }
    }
}
