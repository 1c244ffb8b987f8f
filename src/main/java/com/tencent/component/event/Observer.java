package com.tencent.component.event;

/**
 * Receives, on the main thread, the events it was registered for in {@link EventCenter}.
 */
public interface Observer
{
    void onNotify(Event event);
}
