package com.hpplay.ijk.media.player.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An annotation that is used to mark Java methods that can be called from native code.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface CalledByNative {
    /**
     * Optional text carried with the mark; class retention keeps it in class files but not visible
     * to reflection at run time.
     */
    String value() default "";
}
