// Stand-in for the report platform's com.fr.config.holder.impl.ObjectColConf: holds a collection of configuration
// objects of one type in memory.
package com.fr.config.holder.impl;

import com.fr.config.holder.Conf;

import java.util.Collection;

public class ObjectColConf<T extends Collection> extends Conf<T> {

    private final Class<?> elementType;
    private final boolean order;

    public ObjectColConf(T value, Class<?> elementType, boolean order) {
        super(value, Collection.class);
        this.elementType = elementType;
        this.order = order;
    }

    public Class<?> getElementType() {
        return elementType;
    }

    /** True when the collection keeps its elements in order. */
    public boolean isOrder() {
        return order;
    }

    @SuppressWarnings("unchecked")
    public void add(Object element) {
        value.add(element);
    }

    public boolean remove(Object element) {
        return value.remove(element);
    }

    public void clear() {
        value.clear();
    }
}
