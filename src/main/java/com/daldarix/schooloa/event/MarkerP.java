package com.daldarix.schooloa.event;

/**
 * Posted when a calendar event has been added or changed.
 */
public class MarkerP {
}
