/*
 * Registration side of an event channel, accepting subscribers of type S.
 */
package com.solberix.event;

public interface EventPublisher<S extends EventSubscriber> {
    void register(S listener);
}
