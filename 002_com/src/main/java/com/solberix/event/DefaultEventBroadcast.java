/*
 * Guava EventBus wrapper: register scans a listener for @Subscribe methods, and publish delivers
 * each event to those whose parameter type matches.
 */
package com.solberix.event;

import com.fr.third.guava.eventbus.EventBus;

public class DefaultEventBroadcast<S extends EventSubscriber,E extends Event>
        implements EventBroadcast<S,E>{

    private final EventBus eventBus = new EventBus();

    @Override
    public void register(S listener) {
        eventBus.register(listener);
    }

    @Override
    public void publish(E event) {
        eventBus.post(event);
    }
}
