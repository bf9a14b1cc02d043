package com.daldarix.schooloa.event;

/**
 * Posted when the server reports that the session is not logged in.
 */
public class NotLoggedInEvent {
}
