/*
 * Marks a method as an event handler; runtime retention lets LeboEvent find it by reflection, and
 * it applies to methods only.
 */
package com.hpplay.event;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LeboSubscribe {
}
