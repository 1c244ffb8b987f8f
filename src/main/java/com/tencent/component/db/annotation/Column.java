/*
 * Runtime-visible field annotation giving a column's name, length, nullability and uniqueness; the
 * defaults are an empty name, length -1, nullable and not unique.
 */
package com.tencent.component.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Column
{
    String name() default "";

    int length() default -1;

    boolean nullable() default true;

    boolean unique() default false;
}
