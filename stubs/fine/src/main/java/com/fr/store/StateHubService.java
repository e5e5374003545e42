// Stand-in for the report platform's com.fr.store.StateHubService: shared key/value state of one name space.
package com.fr.store;

import java.util.Map;

public interface StateHubService {

    void put(String key, Object value);

    /** Keeps the value for timeOutMillis milliseconds. */
    void put(String key, Object value, int timeOutMillis);

    <T> T get(String key);

    void delete(String key);

    void clearAll();

    <T> Map<String, T> getAllEntries();
}
