package com.daldarix.schooloa.event;

/**
 * Posted when a circle dynamic has been added or sent to the server.
 */
public class NewCircleEvent {
}
