package com.daldarix.schooloa.event;

/**
 * Posted when the account has signed in on another device.
 */
public class KickedOfflineEvent {
}
