package com.fr.engine.distribute.local.scheduler.job.conf;

import com.fr.engine.bi.config.scheduler.conf.CustomJobConf;

/**
 * Stored job that loads one table.
 */
public class TableLoadJobConf extends CustomJobConf {

}
