/*
 * Keeps the two ends of a relation path as string holders, both null until set; each getter reads
 * and each setter replaces one end, and nothing here checks that start and end differ.
 */
package com.solberix.common.internalimp.config.conf.relation;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * Start and end table of a relation path.
 */
public class PathInfoConf extends UniqueKey {
    private Conf<String> pathStart = Holders.simple((String) null);
    private Conf<String> pathEnd = Holders.simple((String) null);

    public String getPathStart() {
        return pathStart.get();
    }

    public void setPathStart(String pathStart) {
        this.pathStart.set(pathStart);
    }

    public String getPathEnd() {
        return pathEnd.get();
    }

    public void setPathEnd(String pathEnd) {
        this.pathEnd.set(pathEnd);
    }
}
