// Stand-in for the report platform's com.fr.event.EventDispatcher: calls the listeners of an event in this process.
package com.fr.event;

import com.fr.log.FineLoggerFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher {

    private static final Map<Event<?>, List<Listener<?>>> LISTENERS = new ConcurrentHashMap<>();

    private EventDispatcher() {
    }

    public static <T> void listen(Event<T> event, Listener<T> listener) {
        LISTENERS.computeIfAbsent(event, e -> new CopyOnWriteArrayList<>()).add(listener);
    }

    /** Calls each listener of the event in turn; a failing listener is logged and the others still run. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> void fire(Event<T> event, T param) {
        List<Listener<?>> list = LISTENERS.get(event);
        if (list == null) {
            return;
        }
        for (Listener listener : list) {
            try {
                listener.on(event, param);
            } catch (RuntimeException e) {
                FineLoggerFactory.getLogger().error("listener of " + event + " failed: " + e.getMessage(), e);
            }
        }
    }
}
