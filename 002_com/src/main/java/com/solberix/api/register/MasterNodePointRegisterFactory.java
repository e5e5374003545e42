/*
 * Enum singleton that holds the MasterPointStrategy supplying the master node string.
 */
package com.solberix.api.register;

import com.solberix.config.DefaultMasterPointStrategy;
import com.solberix.config.MasterPointStrategy;
import com.fr.common.annotations.Careful;

@Careful
public enum MasterNodePointRegisterFactory {
    INSTANCE;
    private MasterPointStrategy strategy;

    public void register(MasterPointStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * Falls back to a DefaultMasterPointStrategy and keeps it when none was registered; a later
     * register call replaces it.
     */
    public String create() {
        if (strategy == null) {
            strategy = new DefaultMasterPointStrategy();
        }
        return strategy.getMasterNode();
    }

}
