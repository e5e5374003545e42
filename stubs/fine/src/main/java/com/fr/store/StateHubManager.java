// Stand-in for the report platform's com.fr.store.StateHubManager: in-memory state services, one per name space.
// Cleanable services are kept apart from plain ones of the same name.
package com.fr.store;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StateHubManager {

    private static final Map<String, StateHubService> SERVICES = new ConcurrentHashMap<>();
    private static final Map<String, StateHubService> CLEANABLE = new ConcurrentHashMap<>();

    private StateHubManager() {
    }

    public static StateHubService applyForService(String nameSpace) {
        return SERVICES.computeIfAbsent(nameSpace, n -> new MemoryService());
    }

    public static StateHubService applyForCleanableService(String nameSpace) {
        return CLEANABLE.computeIfAbsent(nameSpace, n -> new MemoryService());
    }

    private static final class MemoryService implements StateHubService {

        private final Map<String, Object> values = new ConcurrentHashMap<>();
        private final Map<String, Long> expiry = new ConcurrentHashMap<>();

        @Override
        public void put(String key, Object value) {
            expiry.remove(key);
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }

        @Override
        public void put(String key, Object value, int timeOutMillis) {
            put(key, value);
            if (value != null && timeOutMillis > 0) {
                expiry.put(key, System.currentTimeMillis() + timeOutMillis);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T get(String key) {
            expire(key);
            return (T) values.get(key);
        }

        @Override
        public void delete(String key) {
            values.remove(key);
            expiry.remove(key);
        }

        @Override
        public void clearAll() {
            values.clear();
            expiry.clear();
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> Map<String, T> getAllEntries() {
            for (String key : expiry.keySet()) {
                expire(key);
            }
            return (Map<String, T>) new HashMap<>(values);
        }

        private void expire(String key) {
            Long until = expiry.get(key);
            if (until != null && until < System.currentTimeMillis()) {
                delete(key);
            }
        }
    }
}
