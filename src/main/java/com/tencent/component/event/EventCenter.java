/*
 * Keeps one process-wide list of observer registrations and gives each event to every registration
 * whose source name and codes match. Registrations are only ever added. The copy-on-write list
 * lets dispatch iterate while other threads register.
 */
package com.tencent.component.event;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each event to the observers registered for its source name and code, on the main thread.
 */
public class EventCenter
{
    private static final EventCenter sInstance = new EventCenter();

    private final CopyOnWriteArrayList<Registration> registrations = new CopyOnWriteArrayList<Registration>();

    public static EventCenter getInstance()
    {
        return sInstance;
    }

    public void addUIObserver(Observer observer, String sourceName, int... whats)
    {
        registrations.add(new Registration(observer, sourceName, whats));
    }

    void dispatch(final Event event)
    {
        for (final Registration r : registrations) {
            if (!r.matches(event)) {
                continue;
            }
            // On the main thread the observer runs synchronously inside dispatch. From any other
            // thread the call is posted to the main looper, so it runs after dispatch returns.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                r.observer.onNotify(event);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run()
                    {
                        r.observer.onNotify(event);
                    }
                });
            }
        }
    }

    private static final class Registration
    {
        final Observer observer;
        final String sourceName;
        final int[] whats;

        Registration(Observer observer, String sourceName, int[] whats)
        {
            this.observer = observer;
            this.sourceName = sourceName;
            this.whats = whats;
        }

        /**
         * A registration matches only when its source name equals the event's and the event code
         * is among its registered codes. An empty codes array matches nothing.
         */
        boolean matches(Event event)
        {
            if (!sourceName.equals(event.source.name)) {
                return false;
            }
            for (int what : whats) {
                if (what == event.what) {
                    return true;
                }
            }
            return false;
        }
    }
}
