package com.tencent.component.event;

/**
 * Names the sender of an event; observers register for this name.
 */
public final class EventSource
{
    public final String name;

    EventSource(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
