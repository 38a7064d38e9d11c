package com.android.project.pro.eventbus;

/**
 * EventBus payload of the album: the position shown.
 */
public class EventAlbum {

    public int currentPosition;
}
