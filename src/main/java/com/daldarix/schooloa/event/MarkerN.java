package com.daldarix.schooloa.event;

/**
 * Posted when a class log or head teacher meeting log has been saved.
 */
public class MarkerN {
}
