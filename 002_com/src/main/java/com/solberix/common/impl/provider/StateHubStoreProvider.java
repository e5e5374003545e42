/*
 * Backs state stores with the platform StateHubService. getStore and getCleanableStore each build
 * a StatusStore bound to one namespace, and getCleanableStore asks the manager for a cleanable
 * service. The store forwards each call to that service. put, get and remove catch any exception
 * and only log it, so a failed write is silent and a failed get returns null. getAll, containsKey,
 * isEmpty and clear let exceptions reach the caller.
 */
package com.solberix.common.impl.provider;

import com.solberix.common.api.provider.StateStoreProvider;
import com.fr.log.FineLoggerFactory;
import com.fr.store.StateHubManager;
import com.fr.store.StateHubService;

import java.io.Serializable;
import java.util.Map;

public class StateHubStoreProvider implements StateStoreProvider {


    @Override
    public <V extends Serializable> StatusStore<V> getStore(String nameSpace) {
        return new StatusStore<V>(nameSpace, false);
    }

    @Override
    public <V extends Serializable> StateStoreProvider.StatusStore<V> getCleanableStore(String nameSpace) {
        return new StatusStore<V>(nameSpace, true);
    }

    class StatusStore<V> implements StateStoreProvider.StatusStore<V> {

        /**
         * Chosen once in the constructor from the cleanable flag, and used by every operation of
         * this store afterwards.
         */
        private final StateHubService stateHubService;

        StatusStore(String nameSpace, boolean cleanable) {
            if (cleanable) {
                stateHubService = StateHubManager.applyForCleanableService(nameSpace);
            } else {
                stateHubService = StateHubManager.applyForService(nameSpace);
            }
        }

        @Override
        public void put(String key, V value) {
            try {
                stateHubService.put(key, value);
            } catch (Exception e){
                FineLoggerFactory.getLogger().error("stateHubService put error", e);
            }
        }

        @Override
        public void put(String key, V value, int timeOut) {
            try {
                stateHubService.put(key, value, timeOut);
            } catch (Exception e){
                FineLoggerFactory.getLogger().error("stateHubService put error", e);
            }
        }

        @Override
        public V get(String key) {
            try {
                // The cast is unchecked, so a key must be read with the same value type it was
                // written with. Otherwise the ClassCastException surfaces later, where the value
                // is used.
                return (V) stateHubService.get(key);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error("stateHubService get error", e);
            }
            return null;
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
            // Membership is decided by fetching every entry of the namespace from the service
            // rather than by a single-key lookup.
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

}
