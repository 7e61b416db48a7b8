/*
 * Annotation for type declarations that holds two string lists, both empty by default; CLASS
 * retention keeps it in class files but hides it from runtime reflection.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
@interface ModuleAnnotation {
    /**
     * 模块名称列表
     */
    public String[] modules() default {};

    /**
     * 扩展类名称列表
     */
    public String[] extensions() default {};
}
