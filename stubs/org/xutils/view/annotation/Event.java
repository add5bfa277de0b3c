// A small replacement for the xUtils library's @Event annotation, written for this app.
package org.xutils.view.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method as the handler of a listener on the views with the given ids. The listener
 * interface is {@link #type()}; it is installed with the view's "set" + interface-name method
 * (for example setOnClickListener).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Event {
    int[] value();

    Class<?> type() default View.OnClickListener.class;
}
