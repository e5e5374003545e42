package com.fr.engine.distribute.local.scheduler.info.taskinfo.conf;

import com.fr.engine.bi.config.scheduler.conf.TaskInfoConf;

/**
 * Stored global update task.
 */
public class GlobalTaskInfoConf extends TaskInfoConf {

}
