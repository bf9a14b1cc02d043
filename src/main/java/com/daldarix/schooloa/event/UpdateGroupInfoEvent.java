package com.daldarix.schooloa.event;

/**
 * Posted when a group's info (its avatar) has changed.
 */
public class UpdateGroupInfoEvent {
}
