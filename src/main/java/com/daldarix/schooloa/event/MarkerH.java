package com.daldarix.schooloa.event;

/**
 * Posted when the login has no campus and a placeholder campus is used.
 */
public class MarkerH {
}
