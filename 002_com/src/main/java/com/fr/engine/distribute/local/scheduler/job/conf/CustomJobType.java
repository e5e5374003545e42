/*
 * Enumerates three custom job kinds, each tied to a fixed integer code returned by getType.
 */
package com.fr.engine.distribute.local.scheduler.job.conf;

import java.io.Serializable;

/**
 * 自定义job的key值枚举
 */
public enum CustomJobType implements Serializable {

    GLOBALLOAD(1),
    PACKAGELOAD(2),
    TABLELOAD(3),
    ;

    /**
     * Codes are 1 to 3, in declaration order.
     */
    private int type;

    CustomJobType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
