/*
 * Turns each kind of ETL operator bean into its persisted configuration object by implementing
 * OperatorBeanVisitor, returning an OperatorBeanConf from whichever visit overload matches the
 * bean's type. For eight operator kinds the type-specific part is built by a utility class or
 * inline. setCommonProperties then copies the custom name, comment and source-to-result field-name
 * map that every AbstractOperatorBean carries. The four basic operators (circulate one field,
 * column-row transform, conf select and conf transfer) return the helper's result directly, with
 * no setCommonProperties call here. The visitor has no fields, so one instance can serve any
 * number of calls.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.AbstractOperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.AddNewColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.FieldSettingBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.FilterOperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.GroupBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.JoinBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBeanVisitor;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SelectFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SortBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.UnionBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.CirculateOneFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ColumnRowTransBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfSelectBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfTransferBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.field.FieldSettingBeanItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.sort.SortBeanItem;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.AddNewColumnBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.fieldsetting.FieldSettingBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.fieldsetting.FieldSettingBeanItemConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.FilterOperatorBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.GroupBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.join.JoinBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.select.SelectFieldBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.sort.SortBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.sort.SortBeanItemConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.union.UnionBeanConf;
import com.solberix.spider.conf.structure.config.conf.OperatorBeanConf;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.List;

public class OperatorToConfVisitor implements OperatorBeanVisitor<OperatorBeanConf> {
    @Override
    public OperatorBeanConf visit(AddNewColumnBean operatorBean) {
        // The helper builds the type-specific part, and the common properties are then added to
        // that same object.
        AddNewColumnBeanConf beanConf = AddColumnConfUtils.getAddNewColumnBeanConf(operatorBean);
        setCommonProperties(beanConf, operatorBean);
        return beanConf;
    }

    @Override
    public OperatorBeanConf visit(FilterOperatorBean operatorBean) {
        FilterOperatorBeanConf beanConf = FilterConfUtils.parseToConf(operatorBean);
        setCommonProperties(beanConf, operatorBean);
        return beanConf;
    }

    @Override
    public OperatorBeanConf visit(JoinBean operatorBean) {
        // JoinConfUtils requires the bean's value to be non-null.
        JoinBeanConf beanConf = JoinConfUtils.parseToConf(operatorBean);
        setCommonProperties(beanConf, operatorBean);
        return beanConf;
    }

    @Override
    public OperatorBeanConf visit(UnionBean operatorBean) {
        UnionBeanConf beanConf = UnionConfUtils.parseUnionBeanConf(operatorBean);
        setCommonProperties(beanConf, operatorBean);
        return beanConf;
    }

    @Override
    public OperatorBeanConf visit(GroupBean operatorBean) {
        // GroupConfUtils.parsrtoConf requires the bean's value to be non-null and may leave the
        // view or dimensions null.
        GroupBeanConf beanConf = GroupConfUtils.parsrtoConf(operatorBean);
        setCommonProperties(beanConf, operatorBean);
        return beanConf;
    }

    @Override
    public OperatorBeanConf visit(SelectFieldBean operatorBean) {
        SelectFieldBeanConf beanConf = SelectFieldConfUtils.parseToConf(operatorBean);
        setCommonProperties(beanConf, operatorBean);
        return beanConf;
    }

    @Override
    public OperatorBeanConf visit(FieldSettingBean operatorBean) {
        // Built inline rather than through a utility class. Only the item list is converted before
        // the common properties are copied.
        FieldSettingBeanConf conf = new FieldSettingBeanConf();
        conf.setValue(parseFieldSettingValue(operatorBean.getValue()));
        setCommonProperties(conf, operatorBean);
        return conf;
    }

    /**
     * Each field-setting item keeps its name, type and used flag, and its id is stored as itemId.
     * Null input gives null; otherwise the list order is kept.
     */
    private List<FieldSettingBeanItemConf> parseFieldSettingValue(List<FieldSettingBeanItem> value) {
        if (NullUtils.isNull(value)) {
            return null;
        }
        List<FieldSettingBeanItemConf> confs = new ArrayList<>();
        for (FieldSettingBeanItem item : value) {
            FieldSettingBeanItemConf conf = new FieldSettingBeanItemConf();
            conf.setItemId(item.getId());
            conf.setName(item.getName());
            conf.setType(item.getType());
            conf.setUsed(item.isUsed());
            confs.add(conf);
        }
        return confs;
    }

    @Override
    public OperatorBeanConf visit(SortBean operatorBean) {
        // Unlike the other visits, this one copies the common properties before converting the
        // sort items.
        SortBeanConf conf = new SortBeanConf();
        setCommonProperties(conf, operatorBean);
        conf.setValue(parseSortValue(operatorBean.getValue()));
        return conf;
    }

    /**
     * Only each item's id, stored as itemId, and its sort type are carried over, in list order.
     */
    private List<SortBeanItemConf> parseSortValue(List<SortBeanItem> value) {
        if (NullUtils.isNull(value)) {
            return null;
        }
        List<SortBeanItemConf> confs = new ArrayList<>();
        for (SortBeanItem item : value) {
            SortBeanItemConf conf = new SortBeanItemConf();
            conf.setItemId(item.getId());
            conf.setSortType(item.getSortType());
            confs.add(conf);
        }
        return confs;
    }

    @Override
    public OperatorBeanConf visit(CirculateOneFieldBean operatorBean) {
        // Returned exactly as CirclePersistUtils builds it; custom name, comment and field-name
        // map are not copied here.
        return CirclePersistUtils.getCirculateFieldBeanConf(operatorBean);
    }

    @Override
    public OperatorBeanConf visit(ColumnRowTransBean operatorBean) {
        // As with the other basic operators, the helper's result is returned without
        // setCommonProperties.
        return ColumnRowConfUtils.parseToConf(operatorBean);
    }

    @Override
    public OperatorBeanConf visit(ConfSelectBean operatorBean) {
        // Returned as ConfSelectConfUtils builds it, without setCommonProperties.
        return ConfSelectConfUtils.parseToConf(operatorBean);
    }

    @Override
    public OperatorBeanConf visit(ConfTransferBean operatorBean) {
        // Returned as ConfTransferConfUtils builds it, without setCommonProperties.
        return ConfTransferConfUtils.parseToConf(operatorBean);
    }

    /**
     * Copies the custom name, comment and source-to-result field-name map from the bean onto a
     * conf that has already been built. Because it takes AbstractOperatorBean, any operator bean
     * type can share it.
     */
    private void setCommonProperties(OperatorBeanConf beanConf, AbstractOperatorBean bean) {
        beanConf.setCustomName(bean.getCustomName());
        beanConf.setComment(bean.getComment());
        beanConf.setSourceToResultFieldNameMap(bean.getSourceToResultFieldNameMap());
    }

}
