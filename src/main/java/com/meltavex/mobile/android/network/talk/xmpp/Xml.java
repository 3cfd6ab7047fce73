/*
 * Field annotation kept at runtime so that reflection can read it; its value is optional.
 */
package com.meltavex.mobile.android.network.talk.xmpp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Xml {
	String value() default "";
}
