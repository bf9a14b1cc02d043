package com.daldarix.schooloa.event;

/**
 * Posted when a student log has been saved.
 */
public class AddStudentLogEvent {
}
