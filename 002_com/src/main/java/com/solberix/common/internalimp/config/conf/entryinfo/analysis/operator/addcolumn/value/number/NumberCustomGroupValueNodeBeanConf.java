package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.number;

/**
 * One range of the custom number grouping of a new column: stored and turned into its bean like a
 * range of a custom number dimension group.
 */
public class NumberCustomGroupValueNodeBeanConf extends com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value.custom.NumberCustomGroupValueNodeBeanConf {
}
