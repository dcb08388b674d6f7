// Stand-in for SmartTable (com.bin.david.form), not served: marks a row class; name is the table's title.
package com.bin.david.form.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SmartTable {
    String name() default "";

    /** A row of column totals (this stand-in draws none; callers pass false). */
    boolean count() default false;
}
