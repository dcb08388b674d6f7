// Stand-in for SmartTable (com.bin.david.form), not served: marks a field of a row class as a column, ordered by id.
package com.bin.david.form.annotation;

import android.graphics.Paint;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SmartColumn {
    int id() default 0;

    String name() default "";

    /** Whether the column is summed in the totals row (none is drawn here). */
    boolean autoCount() default false;

    Paint.Align align() default Paint.Align.CENTER;
}
