/*
 * Converts a UnionBean into a UnionBeanConf. The public entry method copies the valid flag and
 * hands the bean's value to parseUnionValue, which fans out to one helper per part: the basis
 * lists, the result columns, and the tables with their fields. Each list helper builds a fresh
 * list of conf objects by copying the source items one by one in their original order. Null source
 * lists come back as null rather than empty, so null-ness carries through to the conf tree.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.UnionBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinUnionBeanValueTable;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinUnionBeanValueTableField;
import com.solberix.burger.api.bean.configuration.table.etl.operator.union.UnionBeanResult;
import com.solberix.burger.api.bean.configuration.table.etl.operator.union.UnionBeanValue;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.union.UnionBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.union.UnionBeanResultConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.union.UnionBeanTableFieldConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.union.UnionBeanValueConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.union.UnionBeanValueTableConf;
import com.solberix.common.internalimp.config.conf.utils.StringListConf;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.List;

public class UnionConfUtils {

    /**
     * Only public entry point; the conf's value comes from parseUnionValue, which expects
     * unionBean.getValue() to be present.
     */
    public static UnionBeanConf parseUnionBeanConf(UnionBean unionBean) {
        UnionBeanConf unionBeanConf = new UnionBeanConf();
        unionBeanConf.setValid(unionBean.isValid());
        unionBeanConf.setValue(parseUnionValue(unionBean.getValue()));
        return unionBeanConf;
    }

    /**
     * Assembles the value conf from four parts, so a basis, result, tables list or select map that
     * is null on the bean stays null on the conf.
     */
    private static UnionBeanValueConf parseUnionValue(UnionBeanValue value) {
        UnionBeanValueConf conf = new UnionBeanValueConf();
        conf.setBasis(parseBasis(value.getBasis()));
        conf.setResult(parseResult(value.getResult()));
        conf.setTables(parseTables(value.getTables()));
        // The select field map is handed over as the getter returns it, without being rebuilt
        // entry by entry like the lists.
        conf.setSelectFieldMap(value.getSelectFieldMap());
        return conf;
    }

    /**
     * Keeps the order of results, so a list of three results yields three confs in the same
     * positions.
     */
    private static List<UnionBeanResultConf> parseResult(List<UnionBeanResult> results) {
        // Returns null instead of an empty list whenever NullUtils.isNull reports the source list
        // as null.
        if (NullUtils.isNull(results)) {
            return null;
        }
        List<UnionBeanResultConf> unionBeanResultConfs = new ArrayList<>();
        for (UnionBeanResult result : results) {
            UnionBeanResultConf conf = new UnionBeanResultConf();
            conf.setName(result.getName());
            conf.setTransferName(result.getTransferName());
            conf.setType(result.getType());
            unionBeanResultConfs.add(conf);
        }
        return unionBeanResultConfs;
    }

    /**
     * Maps each join/union table to a table conf; its field list goes through parseFields, while
     * its fields map is passed through as returned.
     */
    private static List<UnionBeanValueTableConf> parseTables(List<JoinUnionBeanValueTable> tables) {
        if (NullUtils.isNull(tables)) {
            return null;
        }
        List<UnionBeanValueTableConf> unionBeanValueTableConfs = new ArrayList<>();
        for (JoinUnionBeanValueTable table : tables) {
            UnionBeanValueTableConf conf = new UnionBeanValueTableConf();
            conf.setName(table.getName());
            conf.setTransferName(table.getTransferName());
            conf.setType(table.getType());
            conf.setFields(parseFields(table.getFields()));
            conf.setFieldsMap(table.getFieldsMap());
            unionBeanValueTableConfs.add(conf);
        }
        return unionBeanValueTableConfs;
    }

    /**
     * Copies each table field, storing the field's id under the conf's fieldId and keeping both
     * the enable and usable flags.
     */
    private static List<UnionBeanTableFieldConf> parseFields(List<JoinUnionBeanValueTableField> joinUnionBeanValueTableFields) {
        if (NullUtils.isNull(joinUnionBeanValueTableFields)) {
            return null;
        }
        List<UnionBeanTableFieldConf> unionBeanTableFieldConfs = new ArrayList<>();
        for (JoinUnionBeanValueTableField field : joinUnionBeanValueTableFields) {
            UnionBeanTableFieldConf conf = new UnionBeanTableFieldConf();
            conf.setEnable(field.isEnable());
            conf.setFieldId(field.getId());
            conf.setName(field.getName());
            conf.setType(field.getType());
            conf.setTransferName(field.getTransferName());
            conf.setUsable(field.isUsable());
            unionBeanTableFieldConfs.add(conf);
        }
        return unionBeanTableFieldConfs;
    }

    /**
     * Wraps each inner string list of the basis in its own StringListConf, so a basis of two lists
     * yields two confs in the same order.
     */
    private static List<StringListConf> parseBasis(List<List<String>> basis) {
        if (NullUtils.isNull(basis)) {
            return null;
        }
        List<StringListConf> stringListConfs = new ArrayList<>();
        for (List<String> strings : basis) {
            StringListConf conf = new StringListConf();
            // The inner list is set as the conf's index list as returned by the bean, not
            // re-created.
            conf.setIndexList(strings);
            stringListConfs.add(conf);
        }
        return stringListConfs;
    }
}
