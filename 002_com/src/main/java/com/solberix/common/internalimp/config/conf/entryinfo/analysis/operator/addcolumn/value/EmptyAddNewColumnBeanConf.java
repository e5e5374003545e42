/*
 * Stands for a new column whose kind is not chosen yet.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value;

import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.EmptyAddNewColumnBean;

/**
 * An add-column value with nothing set yet.
 */
public class EmptyAddNewColumnBeanConf extends AbstractAddColumnValueBeanConf {
    /**
     * toBean in the base class still copies name, text and field id onto this empty bean.
     */
    @Override
    protected AbstractAddNewColumnValueBean createBean() {
        return new EmptyAddNewColumnBean();
    }
}
