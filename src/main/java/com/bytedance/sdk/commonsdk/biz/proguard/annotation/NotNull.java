package com.bytedance.sdk.commonsdk.biz.proguard.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 值不为空
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER,ElementType.METHOD,ElementType.FIELD,ElementType.LOCAL_VARIABLE})
public @interface NotNull {
}
