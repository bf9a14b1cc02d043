package com.daldarix.schooloa.event;

/**
 * Posted when a friend request has been accepted or rejected.
 */
public class AddRequestHandledEvent {
}
