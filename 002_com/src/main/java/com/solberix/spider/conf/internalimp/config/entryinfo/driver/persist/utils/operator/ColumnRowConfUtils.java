/*
 * Converts a column-row transform bean into its conf by copying the value's scalar fields and
 * rebuilding two item lists. initialFields and values go through the same item converter, because
 * both hold ColumnInitalItem entries.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ColumnRowTransBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.trans.ColumnInitalItem;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.rowcolumn.ColumnInitalItemConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.rowcolumn.ColumnTransBeanConf;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.List;

public class ColumnRowConfUtils {

    /**
     * The bean and its value must be non-null, because getValue is dereferenced for each field
     * without a check.
     */
    public static ColumnTransBeanConf parseToConf(ColumnRowTransBean bean) {
        ColumnTransBeanConf conf = new ColumnTransBeanConf();
        conf.setAccordingField(bean.getValue().getAccordingField());
        conf.setAllSelect(bean.getValue().getAllSelect());
        conf.setFieldId(bean.getValue().getFieldId());
        conf.setInitialFields(parseToInitialFields(bean.getValue().getInitialFields()));
        conf.setValues(parseToInitialFields(bean.getValue().getValues()));
        return conf;
    }

    /**
     * Returns null, not an empty list, when NullUtils treats the input as null. Otherwise each
     * item maps, in order, to a new conf that carries the old value, the new value and the
     * selected flag.
     */
    private static List<ColumnInitalItemConf> parseToInitialFields(List<ColumnInitalItem> initialFields) {
        if (NullUtils.isNull(initialFields)) {
            return null;
        }
        List<ColumnInitalItemConf> confs = new ArrayList<>();
        for (ColumnInitalItem item : initialFields) {
            ColumnInitalItemConf conf = new ColumnInitalItemConf();
            conf.setNewValue(item.getNewValue());
            conf.setOldValue(item.getOldValue());
            conf.setSelected(item.isSelected());
            confs.add(conf);
        }
        return confs;
    }
}
