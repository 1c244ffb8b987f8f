package com.tencent.component.event;

/**
 * Sender of events under one source name.
 */
public class Observable
{
    private final EventSource source;

    public Observable(String sourceName)
    {
        this.source = new EventSource(sourceName);
    }

    /**
     * Sends event {@code what} with the params array as the event's params.
     */
    public void notifyNormal(int what, Object... params)
    {
        EventCenter.getInstance().dispatch(Event.obtain(what, source, params, Event.EventRank.NORMAL));
    }
}
