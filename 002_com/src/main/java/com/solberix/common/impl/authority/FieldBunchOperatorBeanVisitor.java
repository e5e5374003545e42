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
import com.solberix.spider.common.api.datasource.consanguinity.FieldBunchesInfo;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.FieldBunches;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.FieldEndNode;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.OriginFieldBunch;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.spider.utils.FieldIdUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds the field lineage of an analysis table from its operator beans, one step after the other:
 * each visit wraps the bunch of the steps before it in the bunch of its own step, whose end nodes
 * map the fields the step puts out (by the field ids the beans give them) to the field ids they
 * come from. The first step's fields come from the parent tables' real field ids, the parents
 * resolved through the provider; the last step's fields are renamed to the table's own field ids.
 */
class FieldBunchOperatorBeanVisitor implements OperatorBeanVisitor<OriginFieldBunch> {
    private static final String CURRENT_TABLE = "__current_table__";
    /**
     * The column a union adds to tell the table of each row: the index of that table among the
     * union's tables.
     */
    static final String TABLE_TAG = "__table_tag__";

    private final AuthConfigProvider provider;
    /**
     * The bunch of the steps visited so far, null before the first.
     */
    private OriginFieldBunch bunch;
    /**
     * The fields the steps so far put out, by their field id in the beans, with their names.
     */
    private final Map<String, String> names = new LinkedHashMap<>();

    private FieldBunchOperatorBeanVisitor(AuthConfigProvider provider) {
        this.provider = provider;
    }

    /**
     * The lineage of the entry's fields; an entry with no step gives a plain info with no bunch.
     */
    static FieldBunchesInfo create(DefaultAnalysisEntryInfo entryInfo, AuthConfigProvider provider) {
        FieldBunchOperatorBeanVisitor visitor = new FieldBunchOperatorBeanVisitor(provider);
        if (entryInfo.getBeanWrappers() != null) {
            for (OperatorBeanWrapper wrapper : entryInfo.getBeanWrappers()) {
                if (wrapper != null && wrapper.getBean() != null) {
                    visitor.bunch = wrapper.getBean().accept(visitor);
                }
            }
        }
        if (visitor.bunch == null) {
            return new FieldBunchesInfo();
        }
        for (FieldEndNode node : visitor.bunch.getFieldEndNodes()) {
            node.setFieldId(FieldIdUtils.createRealFieldId(entryInfo.getId(), visitor.names.get(node.getFieldId())));
        }
        return new FieldBunchesInfo().setBunch(visitor.bunch);
    }

    @Override
    public OriginFieldBunch visit(SelectFieldBean operatorBean) {
        names.clear();
        List<FieldEndNode> nodes = new ArrayList<>();
        Set<String> tableIds = new HashSet<>();
        for (SelectFieldBeanItem item : operatorBean.getValue()) {
            String originFieldId = provider.getRealFieldId(item.getField());
            tableIds.add(FieldIdUtils.getTableIdByFieldID(originFieldId));
            nodes.add(output(item.getSelectFieldId(), ServiceFieldIdUtils.getDecodeFieldNameFromFineFieldId(item.getSelectFieldId()), Collections.singleton(originFieldId)));
        }
        return FieldBunches.createSingle(null, tableIds).setFieldEndNodes(nodes);
    }

    /**
     * Renames the fields it keeps and drops those it leaves unused.
     */
    @Override
    public OriginFieldBunch visit(FieldSettingBean operatorBean) {
        for (FieldSettingBeanItem item : operatorBean.getValue()) {
            if (!item.isUsed()) {
                names.remove(item.getId());
            } else if (names.containsKey(item.getId()) && StringUtils.isNotEmpty(item.getName())) {
                names.put(item.getId(), item.getName());
            }
        }
        return step(sameFields());
    }

    /**
     * The new column comes from the fields its formula or settings use.
     */
    @Override
    public OriginFieldBunch visit(AddNewColumnBean operatorBean) {
        List<FieldEndNode> nodes = sameFields();
        Set<String> usedFieldIds = operatorBean.getValue().accept(new AddNewColumnValueBeanBaseFieldIdTypeVisitor(new EmptyGrammarPipeCheckConfigService() {
            @Override
            public List<String> getFieldIdsFromFormula(String expression) {
                return StringUtils.isEmpty(expression) ? Collections.emptyList() : new ArrayList<>(new DirectFormulaExtractHelper(expression).getNameMap().values());
            }
        })).keySet();
        nodes.add(FieldEndNode.create(operatorBean.getValue().getFieldId(), usedFieldIds, true));
        names.put(operatorBean.getValue().getFieldId(), operatorBean.getValue().getName());
        return step(nodes);
    }

    /**
     * The dimensions keep the field they group, the summaries are marked as such; every other
     * field is gone.
     */
    @Override
    public OriginFieldBunch visit(GroupBean operatorBean) {
        GroupValueBean value = operatorBean.getValue();
        names.clear();
        List<FieldEndNode> nodes = new ArrayList<>();
        addGroupFields(nodes, value, value.getView().getDimension(), false);
        addGroupFields(nodes, value, value.getView().getViews(), true);
        return FieldBunches.createGroup(bunch).setFieldEndNodes(nodes);
    }

    private void addGroupFields(List<FieldEndNode> nodes, GroupValueBean value, List<String> ids, boolean isSummary) {
        if (ids == null) {
            return;
        }
        for (String id : ids) {
            DimensionValueBean dimension = value.getDimensions().get(id);
            if (dimension != null) {
                String name = dimension.getName();
                String fieldId = value.getSelectFieldMap() != null && value.getSelectFieldMap().containsKey(name)
                        ? value.getSelectFieldMap().get(name)
                        : ServiceFieldIdUtils.createFineFieldId(ServiceFieldIdUtils.getFineTableNameFromFineFieldId(dimension.getId()), name);
                names.put(fieldId, name);
                nodes.add(FieldEndNode.create(fieldId, Collections.singleton(dimension.getId()), false, false, isSummary));
            }
        }
    }

    /**
     * Each result column comes from its own column and from the column it is joined on.
     */
    @Override
    public OriginFieldBunch visit(JoinBean operatorBean) {
        String currentTableName = currentTableName();
        List<List<String>> basis = operatorBean.getValue().getBasis();
        List<OriginFieldBunch> sides = new ArrayList<>();
        sides.add(bunch);
        sides.add(tableBunch(operatorBean.getValue().getTable()));
        names.clear();
        List<FieldEndNode> nodes = new ArrayList<>();
        for (JoinNameItem item : operatorBean.getValue().getResult()) {
            Set<String> originFieldIds = new HashSet<>(Collections.singleton(item.getColumnId()));
            if (basis != null) {
                basis.stream().filter(pair -> pair.contains(item.getColumnId())).forEach(originFieldIds::addAll);
            }
            nodes.add(output(ServiceFieldIdUtils.createFineFieldId(currentTableName, item.getName()), item.getName(), originFieldIds));
        }
        return FieldBunches.createJoinMulti(sides).setFieldEndNodes(nodes);
    }

    /**
     * Result column i comes from column i of every table; the tag field, which the steps after
     * keep as any other field, tells the table of a row.
     */
    @Override
    public OriginFieldBunch visit(UnionBean operatorBean) {
        String currentTableName = currentTableName();
        UnionBeanValue value = operatorBean.getValue();
        List<OriginFieldBunch> tables = new ArrayList<>();
        List<Double> tags = new ArrayList<>();
        for (JoinUnionBeanValueTable table : value.getTables()) {
            tables.add(CompareUtils.isEqual(CURRENT_TABLE, table.getName()) ? bunch : tableBunch(table));
            tags.add((double) tags.size());
        }
        names.clear();
        List<FieldEndNode> nodes = new ArrayList<>();
        for (int i = 0; i < value.getResult().size(); i++) {
            Set<String> originFieldIds = new HashSet<>();
            for (List<String> tableColumns : value.getBasis()) {
                if (i < tableColumns.size() && StringUtils.isNotEmpty(tableColumns.get(i))) {
                    originFieldIds.add(tableColumns.get(i));
                }
            }
            String name = value.getResult().get(i).getName();
            nodes.add(output(ServiceFieldIdUtils.createFineFieldId(currentTableName, name), name, originFieldIds));
        }
        String tagFieldId = ServiceFieldIdUtils.createFineFieldId(currentTableName, TABLE_TAG);
        nodes.add(output(tagFieldId, TABLE_TAG, Collections.singleton(tagFieldId)));
        return FieldBunches.createUnionMulti(tables, tagFieldId, tags).setFieldEndNodes(nodes);
    }

    /**
     * A filter or a sort keeps the fields as they are.
     */
    @Override
    public OriginFieldBunch visit(FilterOperatorBean operatorBean) {
        return bunch;
    }

    @Override
    public OriginFieldBunch visit(SortBean operatorBean) {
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

    private FieldEndNode output(String fieldId, String name, Set<String> originFieldIds) {
        names.put(fieldId, name);
        return FieldEndNode.create(fieldId, originFieldIds, false);
    }

    /**
     * Each field the steps so far put out, coming from itself.
     */
    private List<FieldEndNode> sameFields() {
        List<FieldEndNode> nodes = new ArrayList<>();
        for (String fieldId : names.keySet()) {
            nodes.add(FieldEndNode.create(fieldId, Collections.singleton(fieldId), false));
        }
        return nodes;
    }

    private OriginFieldBunch step(List<FieldEndNode> nodes) {
        return FieldBunches.createSingle(bunch, Collections.emptySet()).setFieldEndNodes(nodes);
    }

    /**
     * A table read by a join or a union: its fields, by their ids in the beans, come from its
     * real fields.
     */
    private OriginFieldBunch tableBunch(JoinUnionBeanValueTable table) {
        List<FieldEndNode> nodes = new ArrayList<>();
        for (JoinUnionBeanValueTableField field : table.getFields()) {
            nodes.add(FieldEndNode.create(field.getId(), Collections.singleton(provider.getRealFieldId(field.getId())), false));
        }
        return FieldBunches.createSingle(null, Collections.singleton(provider.getTableId(table.getName()))).setFieldEndNodes(nodes);
    }

    /**
     * The table name the fields of the steps so far carry in their ids.
     */
    private String currentTableName() {
        return names.isEmpty() ? null : ServiceFieldIdUtils.getFineTableNameFromFineFieldId(names.keySet().iterator().next());
    }
}
