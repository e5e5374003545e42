package com.fr.engine.distribute.local.scheduler.job.conf;

import com.fr.engine.bi.config.scheduler.conf.CustomJobConf;

/**
 * Stored job that loads every table.
 */
public class GlobalTableLoadJobConf extends CustomJobConf {

}
