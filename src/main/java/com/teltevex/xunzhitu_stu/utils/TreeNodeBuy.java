/*
 * Marks the field TreeBuilder reads reflectively, via String.valueOf, as a node's buy value.
 */
package com.teltevex.xunzhitu_stu.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeBuy {}
