package com.bytedance.sdk.commonsdk.biz.proguard.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 包级标记
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PACKAGE,ElementType.TYPE})
public @interface PackageAnnotation {
}
