// Stand-in for the report platform's com.fr.event.Event: a kind of event; T is what comes with it.
package com.fr.event;

public interface Event<T> {
}
