/*
 * Marks a public controller method with the request path it serves, and the scanner reads it at
 * runtime to build the dispatch table.
 */
package com.peldelix.clcglib.Jugg.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface At
{
	public String uri() default "";
}
