/*
 * Implements the key-value store on a state hub service obtained for one namespace at
 * construction. put, get and remove catch any exception, log it and carry on, and get then returns
 * null. getAll, containsKey, isEmpty and clear call the service without that guard, so their
 * failures reach the caller.
 */
package com.solberix.store.status;

import com.fr.log.FineLoggerFactory;
import com.fr.store.StateHubManager;
import com.fr.store.StateHubService;

import java.util.Map;

public class StateHubStore<V> implements HubStore<V> {

    private StateHubService stateHubService;

    public StateHubStore(String nameSpace) {
        stateHubService = StateHubManager.applyForService(nameSpace);
    }

    @Override
    public void put(String key, V value) {
        try {
            stateHubService.put(key, value);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("stateHubService put error", e);
        }
    }

    @Override
    public V get(String key) {
        try {
            return (V) stateHubService.get(key);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("stateHubService get error", e);
            return null;
        }
    }

    @Override
    public void remove(String key) {
        try {
            stateHubService.delete(key);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("stateHubService delete error", e);
        }
    }

    @Override
    public Map<String, V> getAll() {
        return stateHubService.getAllEntries();
    }

    @Override
    public boolean containsKey(String key) {
        // Fetches every entry to test one key, so the cost grows with the size of the namespace.
        Map<String, V> all = getAll();
        return all.containsKey(key);
    }

    @Override
    public boolean isEmpty() {
        return getAll().isEmpty();
    }

    @Override
    public void clear() {
        stateHubService.clearAll();
    }
}
