/*
 * Carries an event code, its source, an arbitrary payload and a rank in public mutable fields.
 * obtain always allocates a new instance; the four-argument form fills every field.
 */
package com.tencent.component.event;

public final class Event
{
    private static final Object sLock = new Object();
    private static int sEventCounter = 0;
    public EventRank eventRank;
    public EventSource source;
    public Object params;
    public int what;
    private int useCount = 0;

    private Event()
    {
    }

    @Override
    public String toString()
    {
        return "Event [what=" + this.what + ", source=" + this.source + ", params=" + this.params + ", eventRank=" + this.eventRank + "]";
    }

    static Event obtain()
    {
        return new Event();
    }

    static Event obtain(int what, EventSource source, Object params, EventRank eventRank)
    {
        Event event = obtain();
        event.what = what;
        event.source = source;
        event.params = params;
        event.eventRank = eventRank;
        // On a freshly allocated event, useCount goes from 0 to 1.
        event.useCount = (1 + event.useCount);
        return event;
    }

    /**
     * Declared order is NORMAL, SYSTEM, CORE.
     */
    public enum EventRank
    {
        NORMAL,
        SYSTEM,
        CORE
    }
}
