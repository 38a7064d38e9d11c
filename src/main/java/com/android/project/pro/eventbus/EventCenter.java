package com.android.project.pro.eventbus;

/**
 * EventBus payload: a code (1001 login done, 1002 back to the entry screen, 1003 avatar URL, 1006 WeChat
 * pay done) and optional data.
 */
public class EventCenter<T> {

    public int eventCode;
    public T data;

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }
}
