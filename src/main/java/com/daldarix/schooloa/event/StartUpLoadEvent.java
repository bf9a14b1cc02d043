package com.daldarix.schooloa.event;

/**
 * Posted when local pictures have been handed to the uploader.
 */
public class StartUpLoadEvent {
}
