// Stands in for RongCloud IMLib's AnnotationNotFoundException, in-process.
package io.rong.imlib;

/** Thrown by RongIMClient.registerMessageType for a class without @MessageTag. */
public class AnnotationNotFoundException extends Exception {
    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
