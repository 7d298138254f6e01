/*
 * The project's stand-in for xUtils3's @Column (xUtils3 is not served by any registry): the
 * SQLite column a bean field is stored in; isId makes it the table's primary key.
 */
package org.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name();

    boolean isId() default false;
}
