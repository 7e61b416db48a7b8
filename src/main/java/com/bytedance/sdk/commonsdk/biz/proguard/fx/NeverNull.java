package com.bytedance.sdk.commonsdk.biz.proguard.fx;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a parameter, return value or field that is never null. Kotlin callers are not held to it
 * (as they would be to org.jetbrains.annotations.NotNull); {@link
 * org.jetbrains.annotations.Nullable} is its nullable twin.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.TYPE_USE})
public @interface NeverNull {
}
