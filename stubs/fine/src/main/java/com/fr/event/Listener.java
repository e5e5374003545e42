// Stand-in for the report platform's com.fr.event.Listener: reacts to an event.
package com.fr.event;

public abstract class Listener<T> {

    public abstract void on(Event event, T param);
}
