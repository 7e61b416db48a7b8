package olivejavax.oliveannotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The annotated element must not be null. (JSR-305 annotation under the package name the code uses.) */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Nonnull {
}
