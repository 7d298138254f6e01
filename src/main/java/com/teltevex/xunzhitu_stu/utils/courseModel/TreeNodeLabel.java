/*
 * Runtime-retained marker for fields only; it declares no elements, so it carries no value.
 */
package com.teltevex.xunzhitu_stu.utils.courseModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface TreeNodeLabel {

}
