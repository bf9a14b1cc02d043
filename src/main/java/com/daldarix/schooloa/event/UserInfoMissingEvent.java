package com.daldarix.schooloa.event;

/**
 * Posted when the screen finds no signed-in user info.
 */
public class UserInfoMissingEvent {
}
