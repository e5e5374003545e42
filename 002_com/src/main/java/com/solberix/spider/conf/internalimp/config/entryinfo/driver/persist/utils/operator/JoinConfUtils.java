/*
 * Converts a join operator bean into the persisted JoinBeanConf. parseToConf hands the basis
 * lists, the result column items and the joined table to private converters, and copies style and
 * the select field map directly. Each converter returns null for input that NullUtils reports as
 * null, and otherwise keeps list order.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.JoinBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinNameItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinUnionBeanValueTable;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinUnionBeanValueTableField;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.join.JoinBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.join.JoinBeanValueTableConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.join.JoinBeanValueTableFieldConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.join.JoinNameItemConf;
import com.solberix.common.internalimp.config.conf.utils.StringListConf;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.List;

public class JoinConfUtils {
    /**
     * bean and bean.getValue() must be non-null, because getValue() is called once per property
     * without a check.
     */
    public static JoinBeanConf parseToConf(JoinBean bean) {
        JoinBeanConf conf = new JoinBeanConf();
        conf.setStyle(bean.getValue().getStyle());
        conf.setBasis(parseBasis(bean.getValue().getBasis()));
        conf.setResult(parseResult(bean.getValue().getResult()));
        conf.setTable(parseTable(bean.getValue().getTable()));
        conf.setSelectFieldMap(bean.getValue().getSelectFieldMap());
        return conf;
    }

    /**
     * Builds the table conf. Each field's id becomes valueId, and the table's fields map, name,
     * transfer name and type are copied after the field list.
     */
    private static JoinBeanValueTableConf parseTable(JoinUnionBeanValueTable table) {
        if (NullUtils.isNull(table)) {
            return null;
        }
        JoinBeanValueTableConf conf = new JoinBeanValueTableConf();
        List<JoinUnionBeanValueTableField> fields = table.getFields();
        if (!NullUtils.isNull(fields)) {
            List<JoinBeanValueTableFieldConf> fieldConfs = new ArrayList<>();
            for (JoinUnionBeanValueTableField field : fields) {
                JoinBeanValueTableFieldConf fieldConf = new JoinBeanValueTableFieldConf();
                fieldConf.setEnable(field.isEnable());
                fieldConf.setName(field.getName());
                fieldConf.setTransferName(field.getTransferName());
                fieldConf.setType(field.getType());
                fieldConf.setUsable(field.isUsable());
                fieldConf.setValueId(field.getId());
                fieldConfs.add(fieldConf);
                // Set inside the loop with the same list on every pass. A non-empty field list
                // therefore ends with all fields attached, while an empty field list leaves fields
                // unset on the conf.
                conf.setFields(fieldConfs);
            }
        }
        conf.setFieldsMap(table.getFieldsMap());
        conf.setName(table.getName());
        conf.setTransferName(table.getTransferName());
        conf.setType(table.getType());
        return conf;
    }

    /**
     * Each result item keeps its column id, left flag, from-type, name and type, and its id is
     * stored as itemId.
     */
    private static List<JoinNameItemConf> parseResult(List<JoinNameItem> result) {
        if (NullUtils.isNull(result)) {
            return null;
        }
        List<JoinNameItemConf> list = new ArrayList<>();
        for (JoinNameItem item : result) {
            JoinNameItemConf conf = new JoinNameItemConf();
            conf.setColumnId(item.getColumnId());
            conf.setLeft(item.isLeft());
            conf.setFromType(item.getFromType());
            conf.setName(item.getName());
            conf.setType(item.getType());
            conf.setItemId(item.getId());
            list.add(conf);
        }
        return list;
    }

    /**
     * Wraps each inner string list as the indexList of one StringListConf, so [[a, b], [c]]
     * becomes two confs in that order.
     */
    private static List<StringListConf> parseBasis(List<List<String>> basis) {
        if (NullUtils.isNull(basis)) {
            return null;
        }
        List<StringListConf> list = new ArrayList<>();
        for (List<String> l : basis) {
            StringListConf conf = new StringListConf();
            conf.setIndexList(l);
            list.add(conf);
        }
        return list;
    }
}
