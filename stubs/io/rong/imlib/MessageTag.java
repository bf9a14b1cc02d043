// Stands in for RongCloud IMLib's message type annotation, in-process.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a MessageContent class on the wire (value, the message's object name) and says how a
 * received message of that class is kept (flag): NONE is neither stored nor counted (a push that
 * only reaches the receive listener), ISPERSISTED is stored in its conversation, ISCOUNTED also
 * raises the conversation's unread count (ISPERSISTED | ISCOUNTED = 3).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 2;

    String value();

    int flag() default NONE;
}
