/*
 * Turns a field selection operator bean into its persisted conf by copying it level by level: the
 * item list, then each item's table name, field, select-field id and common-table value, then each
 * path step's from and to ends. Every list is rebuilt as a new ArrayList, so the conf holds no
 * list object of the bean's. Absent lists become empty lists. Null entries keep their positions,
 * so the conf mirrors the bean item by item and step by step.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.SelectFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.RelationshipBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.SelectFieldBeanItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.SelectFieldPathItem;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.select.SelectFieldBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.select.SelectFieldBeanItemConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.select.SelectFieldPathItemConf;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts the field selection operator into its persisted conf; the reverse is the conf's own
 * getOperatorBean.
 */
public class SelectFieldConfUtils {

    /**
     * The bean itself must not be null. When NullUtils reports its value list as null, the conf
     * gets an empty item list rather than a null one.
     */
    public static SelectFieldBeanConf parseToConf(SelectFieldBean bean) {
        SelectFieldBeanConf conf = new SelectFieldBeanConf();
        List<SelectFieldBeanItemConf> items = new ArrayList<>();
        if (!NullUtils.isNull(bean.getValue())) {
            for (SelectFieldBeanItem item : bean.getValue()) {
                // A null item becomes a null entry here, so item positions match the bean's. For
                // example, values [a, null, b] give three conf entries with the middle one null.
                items.add(parseItem(item));
            }
        }
        conf.setValue(items);
        return conf;
    }

    private static SelectFieldBeanItemConf parseItem(SelectFieldBeanItem item) {
        if (NullUtils.isNull(item)) {
            return null;
        }
        SelectFieldBeanItemConf conf = new SelectFieldBeanItemConf();
        conf.setTableName(item.getTableName());
        conf.setField(item.getField());
        conf.setSelectFieldId(item.getSelectFieldId());
        conf.setCommonTable(item.getCommonTable());
        // The path is rebuilt the same way as the items. A two-step path always gives two path
        // confs in the same order, even when a step or its relationship is missing.
        List<SelectFieldPathItemConf> path = new ArrayList<>();
        if (!NullUtils.isNull(item.getPath())) {
            for (SelectFieldPathItem pathItem : item.getPath()) {
                path.add(parsePathItem(pathItem));
            }
        }
        conf.setPath(path);
        return conf;
    }

    private static SelectFieldPathItemConf parsePathItem(SelectFieldPathItem pathItem) {
        SelectFieldPathItemConf conf = new SelectFieldPathItemConf();
        // A null step and a step without a relationship both give a conf with from and to left
        // unset, not a null entry. This differs from parseItem, which returns null for a null
        // item.
        RelationshipBean relationship = pathItem == null ? null : pathItem.getRelationship();
        if (relationship != null) {
            conf.setFrom(relationship.getFrom());
            conf.setTo(relationship.getTo());
        }
        return conf;
    }
}
