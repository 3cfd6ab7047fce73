/*
 * Declares @Xml, a field annotation kept at runtime so that reflection can read its name string,
 * which defaults to empty.
 */
package com.meltavex.sdk.talk.xmpp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * xml node.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Xml {
    String value() default "";
}
