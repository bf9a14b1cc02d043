package com.daldarix.schooloa.event;

/**
 * Posted when a task has changed: a reply was added or a participant's progress was verified.
 */
public class UpdateDistributeTaskEvent {
}
