package com.daldarix.schooloa.event;

/**
 * Posted when a vote has been cast.
 */
public class MarkerO {
}
