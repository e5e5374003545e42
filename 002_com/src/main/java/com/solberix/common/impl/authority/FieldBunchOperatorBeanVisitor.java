package com.solberix.common.impl.authority;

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
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.GroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinBeanValue;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinNameItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinUnionBeanValueTable;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinUnionBeanValueTableField;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.SelectFieldBeanItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.union.UnionBeanValue;
import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.grammar.api.analysis.EmptyGrammarPipeCheckConfigService;
import com.solberix.common.grammar.impl.analysis.pipe.AddNewColumnValueBeanBaseFieldIdTypeVisitor;
import com.solberix.common.impl.cell.formula.DirectFormulaExtractHelper;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.spider.common.api.datasource.OperatorBeanToETLOperatorVisitor;
import com.solberix.spider.common.api.datasource.consanguinity.FieldBunchesInfo;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.FieldBunches;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.FieldEndNode;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.OriginFieldBunch;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.spider.utils.FieldIdUtils;
import com.solberix.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds the field lineage of an analysis table from its operator beans, one step after the other:
 * each visit wraps the bunch of the steps before it in the bunch of its own step, whose end nodes
 * map the fields the step puts out to the fields they come from. As in the table's ETL steps, a
 * field is known by its name: its id is the table's own field id of that name. The fields of the
 * tables a step reads (select, join, union) come from those tables' fields of the same name, the
 * tables resolved by name through the provider.
 */
class FieldBunchOperatorBeanVisitor implements OperatorBeanVisitor<OriginFieldBunch> {
    private final String entryId;
    private final AuthConfigProvider provider;
    /**
     * The bunch of the steps visited so far, null before the first.
     */
    private OriginFieldBunch bunch;

    private FieldBunchOperatorBeanVisitor(String entryId, AuthConfigProvider provider) {
        this.entryId = entryId;
        this.provider = provider;
    }

    /**
     * The lineage of the entry's fields; an entry with no step gives a plain info with no bunch.
     */
    static FieldBunchesInfo create(DefaultAnalysisEntryInfo entryInfo, AuthConfigProvider provider) {
        // Steps are visited in list order, and each visit reads the bunch left by the step before
        // it. Reordering the wrappers therefore changes the lineage.
        FieldBunchOperatorBeanVisitor visitor = new FieldBunchOperatorBeanVisitor(entryInfo.getId(), provider);
        // With no wrapper list, or only null wrappers or beans, the bunch stays null and the info
        // carries no bunch.
        if (entryInfo.getBeanWrappers() != null) {
            for (OperatorBeanWrapper wrapper : entryInfo.getBeanWrappers()) {
                if (wrapper != null && wrapper.getBean() != null) {
                    // The visit's result replaces the stored bunch, so the next step wraps this
                    // one.
                    visitor.bunch = wrapper.getBean().accept(visitor);
                }
            }
        }
        return new FieldBunchesInfo().setBunch(visitor.bunch);
    }

    /**
     * Each field comes from the field of that name of its table.
     */
    @Override
    public OriginFieldBunch visit(SelectFieldBean operatorBean) {
        List<FieldEndNode> nodes = new ArrayList<>();
        // A set, so a table read by several items is listed once.
        Set<String> tableIds = new HashSet<>();
        for (SelectFieldBeanItem item : operatorBean.getValue()) {
            String tableId = provider.getTableId(item.getTableName());
            tableIds.add(tableId);
            nodes.add(FieldEndNode.create(own(item.getField()), Collections.singleton(fieldOf(tableId, item.getField())), false));
        }
        // A select starts the lineage from its tables, so it wraps no earlier bunch.
        return FieldBunches.createSingle(null, tableIds).setFieldEndNodes(nodes);
    }

    /**
     * Keeps the used fields, renamed, and drops the others.
     */
    @Override
    public OriginFieldBunch visit(FieldSettingBean operatorBean) {
        List<FieldEndNode> nodes = new ArrayList<>();
        for (FieldSettingBeanItem item : operatorBean.getValue()) {
            if (item.isUsed()) {
                // With an empty name the field keeps its own id. Otherwise it is known by the new
                // name, while its origin is always the field's original id.
                String fieldId = StringUtils.isEmpty(item.getName()) ? own(item.getId()) : FieldIdUtils.createRealFieldId(entryId, item.getName());
                nodes.add(FieldEndNode.create(fieldId, Collections.singleton(own(item.getId())), false));
            }
        }
        return step(nodes);
    }

    /**
     * The new column comes from the fields its formula or settings use.
     */
    @Override
    public OriginFieldBunch visit(AddNewColumnBean operatorBean) {
        // Every field already put out is carried over unchanged. This reads the stored bunch, so
        // an earlier step must have set it.
        List<FieldEndNode> nodes = sameFields();
        Set<String> usedFieldIds = new HashSet<>();
        operatorBean.getValue().accept(new AddNewColumnValueBeanBaseFieldIdTypeVisitor(new EmptyGrammarPipeCheckConfigService() {
            @Override
            public List<String> getFieldIdsFromFormula(String expression) {
                return StringUtils.isEmpty(expression) ? Collections.emptyList() : new ArrayList<>(new DirectFormulaExtractHelper(expression).getNameMap().values());
            }
        })).keySet().forEach(fieldId -> usedFieldIds.add(own(fieldId)));
        nodes.add(FieldEndNode.create(FieldIdUtils.createRealFieldId(entryId, operatorBean.getValue().getName()), usedFieldIds, true));
        return step(nodes);
    }

    /**
     * The dimensions keep the field they group, the summaries are marked as such; every other
     * field is gone.
     */
    @Override
    public OriginFieldBunch visit(GroupBean operatorBean) {
        GroupValueBean value = operatorBean.getValue();
        List<FieldEndNode> nodes = new ArrayList<>();
        // Dimensions are added before summaries, so the nodes list dimensions first.
        addGroupFields(nodes, value, value.getView().getDimension(), false);
        addGroupFields(nodes, value, value.getView().getViews(), true);
        return FieldBunches.createGroup(bunch).setFieldEndNodes(nodes);
    }

    private void addGroupFields(List<FieldEndNode> nodes, GroupValueBean value, List<String> ids, boolean isSummary) {
        for (String id : ids) {
            // Each id listed in the view must have an entry in the dimensions map, or the lookup
            // yields null.
            DimensionValueBean dimension = value.getDimensions().get(id);
            nodes.add(FieldEndNode.create(FieldIdUtils.createRealFieldId(entryId, dimension.getName()),
                    Collections.singleton(own(dimension.getId())), false, false, isSummary));
        }
    }

    /**
     * Each result column comes from its own column and from the column it is joined on, the basis
     * pairs giving the current field first and the table's field second.
     */
    @Override
    public OriginFieldBunch visit(JoinBean operatorBean) {
        JoinBeanValue value = operatorBean.getValue();
        String tableId = provider.getTableId(value.getTable().getName());
        List<FieldEndNode> nodes = new ArrayList<>();
        for (JoinNameItem item : value.getResult()) {
            Set<String> originFieldIds = new HashSet<>();
            // A left column comes from the current input; any other comes from the joined table.
            originFieldIds.add(item.isLeft() ? own(item.getColumnId()) : fieldOf(tableId, item.getColumnId()));
            for (List<String> pair : value.getBasis()) {
                // The column may sit on either side of a pair, and both sides of a matching pair
                // are added as origins.
                if (pair.contains(item.getColumnId())) {
                    originFieldIds.add(own(pair.get(0)));
                    originFieldIds.add(fieldOf(tableId, pair.get(1)));
                }
            }
            nodes.add(FieldEndNode.create(FieldIdUtils.createRealFieldId(entryId, item.getName()), originFieldIds, false));
        }
        // The current bunch comes first and the joined table second.
        return FieldBunches.createJoinMulti(Arrays.asList(bunch, tableBunch(tableId, value.getTable()))).setFieldEndNodes(nodes);
    }

    /**
     * Tables and basis hold one entry per table of the union, the step's own input
     * ("__current_table__") first: result column i comes from index i of each table's basis. The
     * tag field the union adds, which the steps after keep as any other field, tells the table of
     * a row: its index among the tables, 0 for the rows of the steps before.
     */
    @Override
    public OriginFieldBunch visit(UnionBean operatorBean) {
        UnionBeanValue value = operatorBean.getValue();
        // Index 0 is always the step's own input: the entry's id, the stored bunch and tag 0.
        List<String> tableIds = new ArrayList<>(Collections.singleton(entryId));
        List<OriginFieldBunch> tables = new ArrayList<>(Collections.singleton(bunch));
        List<Double> tags = new ArrayList<>(Collections.singleton(0d));
        // The first table entry stands for the current input and is skipped, so the list must hold
        // at least that one entry.
        for (JoinUnionBeanValueTable table : value.getTables().subList(1, value.getTables().size())) {
            // The tag is the table's index before it is added: the first table read gets 1.0 and
            // the second gets 2.0.
            tags.add((double) tables.size());
            tableIds.add(provider.getTableId(table.getName()));
            tables.add(tableBunch(tableIds.get(tableIds.size() - 1), table));
        }
        List<FieldEndNode> nodes = new ArrayList<>();
        for (int i = 0; i < value.getResult().size(); i++) {
            Set<String> originFieldIds = new HashSet<>();
            for (int t = 0; t < tableIds.size(); t++) {
                // Basis must hold one list per table, in the same order as the tables.
                List<String> basis = value.getBasis().get(t);
                // A missing, empty or "__empty_field__" entry gives that table no origin for
                // column i, so a result column may come from fewer tables than the union reads.
                if (i < basis.size() && StringUtils.isNotEmpty(basis.get(i)) && !"__empty_field__".equals(basis.get(i))) {
                    originFieldIds.add(fieldOf(tableIds.get(t), basis.get(i)));
                }
            }
            nodes.add(FieldEndNode.create(FieldIdUtils.createRealFieldId(entryId, value.getResult().get(i).getName()), originFieldIds, false));
        }
        String tagFieldId = FieldIdUtils.createRealFieldId(entryId, OperatorBeanToETLOperatorVisitor.TABLE_TAG);
        // The tag field has no source column, so it is its own origin.
        nodes.add(FieldEndNode.create(tagFieldId, Collections.singleton(tagFieldId), false));
        return FieldBunches.createUnionMulti(tables, tagFieldId, tags).setFieldEndNodes(nodes);
    }

    /**
     * A filter or a sort keeps the fields as they are.
     */
    @Override
    public OriginFieldBunch visit(FilterOperatorBean operatorBean) {
        // A filter drops rows but not fields, so the bunch is handed on unchanged.
        return bunch;
    }

    @Override
    public OriginFieldBunch visit(SortBean operatorBean) {
        // A sort reorders rows only, so the bunch is handed on unchanged.
        return bunch;
    }

    /**
     * The steps below belong to the tables of the configuration's own entries, which keep no
     * lineage.
     */
    @Override
    public OriginFieldBunch visit(CirculateOneFieldBean operatorBean) {
        return bunch;
    }

    @Override
    public OriginFieldBunch visit(ColumnRowTransBean operatorBean) {
        return bunch;
    }

    @Override
    public OriginFieldBunch visit(ConfSelectBean operatorBean) {
        return bunch;
    }

    @Override
    public OriginFieldBunch visit(ConfTransferBean operatorBean) {
        return bunch;
    }

    /**
     * The table's own field id of the field a bean names, by its field id or its name.
     */
    private String own(String beanFieldId) {
        return fieldOf(entryId, beanFieldId);
    }

    private static String fieldOf(String tableId, String beanFieldId) {
        // Only the field name decoded from the bean id is kept. The same name under another table
        // id gives that table's field.
        return FieldIdUtils.createRealFieldId(tableId, ServiceFieldIdUtils.getDecodeFieldNameFromFineFieldId(beanFieldId));
    }

    /**
     * Each field the steps so far put out, coming from itself.
     */
    private List<FieldEndNode> sameFields() {
        List<FieldEndNode> nodes = new ArrayList<>();
        for (FieldEndNode node : bunch.getFieldEndNodes()) {
            nodes.add(FieldEndNode.create(node.getFieldId(), Collections.singleton(node.getFieldId()), false));
        }
        return nodes;
    }

    private OriginFieldBunch step(List<FieldEndNode> nodes) {
        // A step inside the table reads no other table, hence the empty table set.
        return FieldBunches.createSingle(bunch, Collections.emptySet()).setFieldEndNodes(nodes);
    }

    /**
     * A table read by a join or a union: each of its fields comes from itself.
     */
    private static OriginFieldBunch tableBunch(String tableId, JoinUnionBeanValueTable table) {
        List<FieldEndNode> nodes = new ArrayList<>();
        for (JoinUnionBeanValueTableField field : table.getFields()) {
            String fieldId = fieldOf(tableId, field.getName());
            nodes.add(FieldEndNode.create(fieldId, Collections.singleton(fieldId), false));
        }
        // A table read from outside has no earlier step, so it wraps no bunch.
        return FieldBunches.createSingle(null, Collections.singleton(tableId)).setFieldEndNodes(nodes);
    }
}
