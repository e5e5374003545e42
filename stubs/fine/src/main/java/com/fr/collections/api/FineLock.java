// Stand-in for the report platform's com.fr.collections.api.FineLock: a named lock of the platform (a cluster lock
// on the host; an in-process lock here).
package com.fr.collections.api;

import java.util.concurrent.locks.Lock;

public interface FineLock extends Lock {

    String getName();
}
