package com.daldarix.schooloa.event;

/**
 * Posted when the signed-in user's info has changed.
 */
public class UserInfoChangeEvent {
}
