/*
 * Publisher whose registrations accept only TableEventSubscriber listeners.
 */
package com.solberix.event;

public interface TableEventPublisher extends
        EventPublisher<TableEventSubscriber> {
}
