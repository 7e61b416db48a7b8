/*
 * Runtime-visible annotation for types that holds one string, the fully qualified name of an
 * implementing class.
 */
package com.hpplay.sdk.source.process.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ImplPath {
    String value();
}
