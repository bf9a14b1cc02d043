package com.daldarix.schooloa.event;

/**
 * Posted when a class album has been changed (photos deleted or the album renamed).
 */
public class MarkerR {
}
