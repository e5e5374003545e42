// Stand-in for the report platform's com.fr.transaction.Configurations: applies configuration changes one at a time.
package com.fr.transaction;

public class Configurations {

    private static final Object LOCK = new Object();

    private Configurations() {
    }

    /** Runs the change while no other change runs; a failure comes out as ConfigException. */
    public static void update(Worker worker) {
        synchronized (LOCK) {
            try {
                worker.run();
            } catch (ConfigException e) {
                throw e;
            } catch (RuntimeException e) {
                throw new ConfigException(e);
            }
        }
    }
}
