// Stand-in for the report platform's com.fr.module.StableKey: a typed key under which the host keeps registered values.
package com.fr.module;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StableKey<T> {

    private final String name;
    private final List<T> values = new CopyOnWriteArrayList<>();

    public StableKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void register(T value) {
        values.add(value);
    }

    public List<T> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
