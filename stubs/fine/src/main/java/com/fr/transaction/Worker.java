// Stand-in for the report platform's com.fr.transaction.Worker: one configuration change and the configurations it touches.
package com.fr.transaction;

import com.fr.config.Configuration;

public interface Worker {

    void run();

    Class<? extends Configuration>[] targets();
}
