/*
 * Publisher that can also publish events of type E to registered subscribers.
 */
package com.solberix.event;

public interface EventBroadcast<S extends EventSubscriber, E extends Event>
        extends EventPublisher<S> {
    void publish(E event);
}
