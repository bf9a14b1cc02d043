package com.daldarix.schooloa.event;

/**
 * Posted when a push reports that the password has been changed elsewhere.
 */
public class PasswordChangedMarker {
}
