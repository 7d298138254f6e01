/*
 * Marks the String field that TreeBuilder reads reflectively, and casts, as a node's label.
 */
package com.teltevex.xunzhitu_stu.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeLabel {
}
