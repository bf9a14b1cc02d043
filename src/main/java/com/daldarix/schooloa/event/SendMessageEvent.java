package com.daldarix.schooloa.event;

/**
 * Posted for every sent IM message, whatever the result.
 */
public class SendMessageEvent {
}
