package com.daldarix.schooloa.event;

/**
 * Posted when a class vote has been created.
 */
public class AddVoteEvent {
}
