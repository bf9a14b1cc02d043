package com.daldarix.schooloa.event;

/**
 * Posted when the circle's unread dynamic count has been reset to 0.
 */
public class DynamicUnreadClearedEvent {
}
