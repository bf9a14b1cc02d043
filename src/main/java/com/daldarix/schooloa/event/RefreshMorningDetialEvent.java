package com.daldarix.schooloa.event;

/**
 * Posted when a morning check has been saved.
 */
public class RefreshMorningDetialEvent {
}
