/*
 * Collects the names of the tables that a list of ETL operators reads from, used as the parent set
 * of an analysis entry. getFatherTableNames sends each operator through accept into this visitor
 * and unions the sets it returns. Only join, union and field-selection operators name tables here,
 * so every other operator contributes an empty set. Nulls at any level are skipped rather than
 * causing a failure.
 */
package com.solberix.spider.common.api.datasource;

import com.solberix.burger.api.bean.configuration.table.etl.operator.AddNewColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.FieldSettingBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.FilterOperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.GroupBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.JoinBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBeanVisitor;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SelectFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SortBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.UnionBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.CirculateOneFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ColumnRowTransBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfSelectBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfTransferBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinBeanValue;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinUnionBeanValueTable;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.SelectFieldBeanItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.union.UnionBeanValue;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.utils.CollectionUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 获取operator使用的表，用来表示实体之间的关联关系
 */

public class OperatorBeanUsedTableNameVisitor implements OperatorBeanVisitor<Set<String>> {

    /**
     * Package-private: callers outside the package use the static getFatherTableNames methods.
     */
    OperatorBeanUsedTableNameVisitor() {
    }

    /**
     * The result is a mutable HashSet, empty when the input is null or empty. One visitor is
     * reused for all operators because it keeps no state. For example, a join naming A plus a
     * union over A and B gives {A, B}.
     */
    public static Set<String> getFatherTableNames(Collection<OperatorBean> operatorBeans) {
        Set<String> fatherTables = new HashSet<>();
        if (CollectionUtils.isNotEmpty(operatorBeans)) {
            OperatorBeanUsedTableNameVisitor visitor = new OperatorBeanUsedTableNameVisitor();
            for (OperatorBean operator : operatorBeans) {
                if (null != operator) {
                    Set<String> tables = operator.accept(visitor);
                    // Adds into one shared set, so a table named by several operators appears only
                    // once.
                    CollectionUtils.putAllIfNotNull(fatherTables, tables);
                }
            }
        }
        return fatherTables;
    }

    /**
     * A null entry, a null wrapper list, null wrappers and wrappers without a bean all contribute
     * nothing. When the wrapper list is absent the result is an immutable empty set, unlike the
     * mutable set returned by the other overload.
     */
    public static Set<String> getFatherTableNames(DefaultAnalysisEntryInfo analysisEntryInfo) {
        Optional<List<OperatorBeanWrapper>> operatorBeanWrappersOpt = Optional.ofNullable(analysisEntryInfo)
                .flatMap(i -> Optional.ofNullable(i.getBeanWrappers()));
        return operatorBeanWrappersOpt.isPresent() ?
                getFatherTableNames(operatorBeanWrappersOpt.get()
                        .stream()
                        .filter(Objects::nonNull)
                        .map(OperatorBeanWrapper::getBean)
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList())) :
                Collections.emptySet();

    }

    /**
     * A join contributes only the single table it joins to, so the returned set holds at most one
     * name.
     */
    @Override
    public Set<String> visit(JoinBean operatorBean) {
        Set<String> ret = new HashSet<>();
        JoinBeanValue joinBeanValue = operatorBean.getValue();
        if (null != joinBeanValue) {
            JoinUnionBeanValueTable joinUnionBeanValueTable = joinBeanValue.getTable();
            if (null != joinUnionBeanValueTable) {
                CollectionUtils.putIfNotNull(ret, joinUnionBeanValueTable.getName());
            }
        }
        return ret;
    }

    /**
     * A union contributes every table it lists. Null tables are skipped and repeated names are
     * kept once, so a union over A, A and B gives {A, B}.
     */
    @Override
    public Set<String> visit(UnionBean operatorBean) {
        Set<String> ret = new HashSet<>();
        UnionBeanValue beanValue = operatorBean.getValue();
        if (null != beanValue) {
            List<JoinUnionBeanValueTable> unionBeanValueTables = beanValue.getTables();
            if (CollectionUtils.isNotEmpty(unionBeanValueTables)) {
                for (JoinUnionBeanValueTable unionBeanValueTable : unionBeanValueTables) {
                    if (null != unionBeanValueTable) {
                        CollectionUtils.putIfNotNull(ret, unionBeanValueTable.getName());
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Each non-null selected item contributes its table name, so selecting fields from tables A
     * and B gives {A, B}.
     */
    @Override
    public Set<String> visit(SelectFieldBean operatorBean) {
        Set<String> ret = new HashSet<>();
        List<SelectFieldBeanItem> items = operatorBean.getValue();
        if (CollectionUtils.isNotEmpty(items)) {
            for (SelectFieldBeanItem item : items) {
                if (null != item) {
                    CollectionUtils.putIfAbsent(ret, item.getTableName());
                }
            }
        }
        return ret;
    }

    /**
     * This visit and all the ones after it name no table and return an immutable empty set, which
     * getFatherTableNames copies into its own set.
     */
    @Override
    public Set<String> visit(AddNewColumnBean operatorBean) {
        return Collections.emptySet();
    }

    @Override
    public Set<String> visit(FilterOperatorBean operatorBean) {
        return Collections.emptySet();
    }

    @Override
    public Set<String> visit(GroupBean operatorBean) {
        return Collections.emptySet();
    }

    @Override
    public Set<String> visit(FieldSettingBean operatorBean) {
        return Collections.emptySet();
    }

    @Override
    public Set<String> visit(SortBean operatorBean) {
        return Collections.emptySet();
    }

    @Override
    public Set<String> visit(CirculateOneFieldBean operatorBean) {
        return Collections.emptySet();
    }

    @Override
    public Set<String> visit(ColumnRowTransBean operatorBean) {
        return Collections.emptySet();
    }

    @Override
    public Set<String> visit(ConfSelectBean operatorBean) {
        return Collections.emptySet();
    }

    @Override
    public Set<String> visit(ConfTransferBean operatorBean) {
        return Collections.emptySet();
    }
}
