package com.bytedance.sdk.commonsdk.biz.proguard.y7;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the app's Glide module (as Glide's {@code GlideModule} annotation does).
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface c {
}
