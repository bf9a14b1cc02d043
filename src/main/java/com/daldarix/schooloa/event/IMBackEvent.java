package com.daldarix.schooloa.event;

/**
 * Asks the conversation list to reload.
 */
public class IMBackEvent {
}
