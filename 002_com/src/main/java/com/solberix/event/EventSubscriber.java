/*
 * Marker for listeners; E names the event type, but no methods are declared.
 */
package com.solberix.event;

public interface EventSubscriber<E extends Event> {

}
