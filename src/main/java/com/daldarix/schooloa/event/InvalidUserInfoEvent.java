package com.daldarix.schooloa.event;

/**
 * Posted on the RongCloud bus when the stored login fails validation.
 */
public class InvalidUserInfoEvent {
}
