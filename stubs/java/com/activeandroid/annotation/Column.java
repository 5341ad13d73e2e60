// Project stand-in for the ActiveAndroid ORM: marks a Model field as a table column.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * The library also has SET_NULL, SET_DEFAULT and RESTRICT.
     */
    enum ForeignKeyAction { NO_ACTION, CASCADE }

    // Empty means the field name
    String name() default "";

    // Used only on Model-typed fields
    ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;

    ForeignKeyAction onUpdate() default ForeignKeyAction.NO_ACTION;
}
