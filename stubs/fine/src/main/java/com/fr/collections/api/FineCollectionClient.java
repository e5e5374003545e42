// Stand-in for the report platform's com.fr.collections.api.FineCollectionClient: hands out the platform's named locks.
package com.fr.collections.api;

import java.util.List;

public interface FineCollectionClient {

    /** The lock of the name; the same name gives the same lock. */
    FineLock getLock(String name);

    /** One lock that takes all the given locks in order and frees them in reverse order. */
    FineLock getMultiLock(String name, List<FineLock> locks);
}
