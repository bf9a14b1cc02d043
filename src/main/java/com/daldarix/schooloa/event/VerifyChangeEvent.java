package com.daldarix.schooloa.event;

/**
 * Posted when an approval has been agreed or rejected.
 */
public class VerifyChangeEvent {
}
