package com.daldarix.schooloa.event;

/**
 * Posted when a circle dynamic has been changed from its detail screen.
 */
public class MarkerU {
}
