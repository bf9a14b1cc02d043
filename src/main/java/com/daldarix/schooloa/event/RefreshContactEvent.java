package com.daldarix.schooloa.event;

/**
 * Posted when the contact list has changed: the contacts were reloaded or a friend request
 * was answered.
 */
public class RefreshContactEvent {
}
