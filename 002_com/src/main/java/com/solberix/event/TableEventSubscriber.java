/*
 * Listener whose @Subscribe afterCommit method receives each posted AfterCommit through Guava's
 * EventBus.
 */
package com.solberix.event;

import com.fr.third.guava.eventbus.Subscribe;

public interface  TableEventSubscriber extends
        EventSubscriber<TableEvent>{
    @Subscribe
    void afterCommit(TableEvent.AfterCommit event);
}
