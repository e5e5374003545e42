/*
 * Marker type that every published event implements; it declares no members.
 */
package com.solberix.event;

public interface Event {
}
