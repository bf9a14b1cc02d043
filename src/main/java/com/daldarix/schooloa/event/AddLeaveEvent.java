package com.daldarix.schooloa.event;

/**
 * Posted when a student leave has been created.
 */
public class AddLeaveEvent {
}
