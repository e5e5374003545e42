/*
 * Hands out locks from the shared collections client, either one lock per name or a multi-lock
 * built from the locks of several names from a NamespaceSupplier; the class- and object-based
 * variants build the name from the class name.
 */
package com.solberix.lock;

import com.fr.collections.FineCollections;
import com.fr.collections.api.FineCollectionClient;
import com.fr.collections.api.FineLock;

import java.util.ArrayList;
import java.util.List;

/**
 * FineLock获取入口
 */
public enum FineLockFactory {
    INSTANCE;

    private FineCollectionClient getClient() {
        return FineCollections.getInstance().getClient();
    }

    public FineLock getMultiLock(NamespaceSupplier namespaceSupplier) {

        //1. preparement
        String[] namespace = namespaceSupplier.getNamespaceArray();
        // A null or empty array is rejected here, before any lock is fetched.
        if (namespace == null || namespace.length == 0) {
            throw new IllegalArgumentException("namespace empty");
        }

        //2. 获取所有Lock实例
        List<FineLock> locks = new ArrayList<>();
        // Duplicate names are not removed, so each occurrence adds its own entry to the list.
        for (String lockName : namespace) {
            locks.add(getClient().getLock(lockName));
        }

        //3. 组装
        return getClient().getMultiLock(namespaceSupplier.getNamespace(), locks);

    }

    public FineLock getLock(String nameSpace) {
        return getClient().getLock(nameSpace);
    }

    public FineLock getLock(Class cl) {
        return getLock("__" + cl.getName());
    }

    public FineLock getLock(Object obj) {
        // All instances of one class share this name, e.g. "__java.lang.String_singleton", which
        // differs from the "__java.lang.String" name that getLock(Class) builds.
        return getLock("__" + obj.getClass().getName()
                + "_singleton");
    }


}
