package com.meldarel.mvcadapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds an interface method to the action string that notifyMessage calls it by.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MVCAction {
	/**
	 * Compared with equals; every method carrying the same value is called.
	 */
	String value();
}
