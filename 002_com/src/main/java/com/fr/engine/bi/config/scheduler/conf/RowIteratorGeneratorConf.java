package com.fr.engine.bi.config.scheduler.conf;

import com.fr.config.utils.UniqueKey;

/**
 * Stored form of a generator of the rows an incremental update adds, deletes or modifies.
 */
public abstract class RowIteratorGeneratorConf extends UniqueKey {

}
