/*
 * Turns an analysis table's configured step beans into a list of ETL operators. For a table with
 * configured steps, it first creates the child table's entity and prepends a select of its DB
 * fields. That select's output fields seed the conversion; otherwise the conversion starts with no
 * fields. OperatorBeanToETLOperatorVisitor converts the beans and calls back into select whenever
 * a step reads other tables. The output fields of the latest create call are kept as instance
 * state for getFields.
 */
package com.solberix.common.impl.datasource.entity.build;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.operator.ETLOperator;
import com.solberix.api.operator.ETLOperators;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.common.api.datasource.entity.build.EntityCreateContext;
import com.solberix.common.api.datasource.entity.build.EntityCreation;
import com.solberix.common.api.datasource.entity.build.EntityCreators;
import com.solberix.common.api.datasource.entity.build.TableEntityCreator;
import com.solberix.constant.Type;
import com.solberix.exception.EngineException;
import com.solberix.spider.common.api.datasource.OperatorBeanToETLOperatorVisitor;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.ConfAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The ETL steps of an analysis table: the steps configured on a table (ConfAnalysisEntryInfo) start
 * from all the table's own fields (its DB fields), an analysis table's steps (DefaultAnalysisEntryInfo)
 * from the tables its steps select. The tables the steps read (found by name, else by id) are
 * created as any single table is (EntityCreators), in the same context; fields of several related tables are read over
 * their relation paths, from the first table.
 */
public class AnalysisOperatorCreator {
    private final DirectTableEntityCreator creator;
    private final EntityCreateContext context;
    /**
     * Empty until create runs, then replaced by each create call.
     */
    private Map<String, Type> fields = Collections.emptyMap();

    public AnalysisOperatorCreator(DirectTableEntityCreator creator, EntityCreateContext context) {
        this.creator = creator;
        this.context = context;
    }

    public List<ETLOperator> create(EntryInfo entryInfo) {
        // Integer.MAX_VALUE keeps every step; because the limit adds 1L as a long, it does not
        // overflow.
        return create(entryInfo, Integer.MAX_VALUE);
    }

    /**
     * The steps up to the given step index (inclusive) of the table's steps.
     */
    public List<ETLOperator> create(EntryInfo entryInfo, int lastStep) {
        List<ETLOperator> operators = new ArrayList<>();
        List<Field> startFields = new ArrayList<>();
        List<OperatorBeanWrapper> wrappers;
        if (entryInfo instanceof ConfAnalysisEntryInfo) {
            ConfAnalysisEntryInfo conf = (ConfAnalysisEntryInfo) entryInfo;
            EntryInfo child = conf.getChildEntryInfo();
            // The child entity is created under the child's id with only the DB fields, not with
            // the child's full field info.
            EntityCreation table = creator.create(child.getId(), child, FieldInfoImpl.create(child.getId(),
                    conf.getDBFields().toArray(new com.solberix.spider.common.api.structure.fieldinfo.Field[0])), context);
            BaseCriteriaBuilder builder = new BaseCriteriaBuilder().setEntity(table.get());
            for (com.solberix.spider.common.api.structure.fieldinfo.Field field : conf.getDBFields()) {
                // Every DB field must exist in the created entity, and a missing one aborts with
                // an EngineException that names it.
                Field read = table.getField(child.getId(), field.getName()).orElseThrow(() -> absent(field.getName()));
                // The projection reads the entity's field but outputs it under the plain DB field
                // name, so the steps that follow see unprefixed names.
                builder.addProjection(BaseProjections.field(read.getName(), read.getType(), field.getName()));
            }
            BaseCriteria criteria = builder.build();
            operators.add(ETLOperators.select(child.getAlias(), criteria));
            startFields = criteria.getFields();
            wrappers = conf.getOperatorBeanWrappers();
        } else {
            // Any entry info other than ConfAnalysisEntryInfo is cast here, so callers must pass
            // one of the two analysis types.
            wrappers = ((DefaultAnalysisEntryInfo) entryInfo).getBeanWrappers();
        }
        // Null wrappers and null beans are dropped before counting, so lastStep indexes the
        // non-null beans. With lastStep 1, the first two non-null beans are kept; with -1, none
        // are kept. A null wrapper list gives no steps.
        List<OperatorBean> beans = wrappers == null ? Collections.emptyList() : wrappers.stream()
                .filter(Objects::nonNull).map(OperatorBeanWrapper::getBean).filter(Objects::nonNull)
                .limit(lastStep + 1L).collect(Collectors.toList());
        OperatorBeanToETLOperatorVisitor visitor = new OperatorBeanToETLOperatorVisitor(this::select);
        operators.addAll(visitor.convert(startFields, beans));
        // Overwrites the fields left by any earlier create on this instance.
        fields = visitor.getFields();
        return operators;
    }

    /**
     * The fields, by name, that the steps last created put out.
     */
    public Map<String, Type> getFields() {
        return fields;
    }

    /**
     * The criteria over the named tables' fields, each named by its field name.
     */
    private BaseCriteria select(List<String[]> selected) {
        // Maps each table name to its id in first-seen order, and a name with no entry info is
        // used as its own id.
        Map<String, String> ids = new LinkedHashMap<>();
        for (String[] tableField : selected) {
            ids.computeIfAbsent(tableField[0], name -> context.getEntityCreatorConfProvider().getEntryInfoByName(name)
                    .map(EntryInfo::getId).orElse(name));
        }
        List<String> tables = new ArrayList<>(ids.values());
        // The first table is the root and the rest are joined to it. For selected
        // [[A,x],[B,y],[A,z]], tables is [idA, idB] and others is {idB}. selected must be
        // non-empty.
        Set<String> others = new LinkedHashSet<>(tables.subList(1, tables.size()));
        TableEntityCreator tableCreator = EntityCreators.extractDataSingleCreator();
        // A single table is created directly; several tables go through the complex creator in the
        // same context, with this single-table creator used for each table.
        EntityCreation creation = others.isEmpty() ? tableCreator.create(tables.get(0), context)
                : EntityCreators.complexCreator().create(new ComplexEntityCreatorProperty.Builder()
                .setVariable(context).setRootTable(tables.get(0)).setUnPathedEntryInfoIds(others)
                .setTableEntityCreator(tableCreator).build());
        BaseCriteriaBuilder builder = new BaseCriteriaBuilder().setEntity(creation.get());
        for (String[] tableField : selected) {
            // Fields are looked up by table id and field name in the created entity, and each
            // projection is named by the plain field name from the step.
            Field field = creation.getField(ids.get(tableField[0]), tableField[1]).orElseThrow(() -> absent(tableField[1]));
            builder.addProjection(BaseProjections.field(field.getName(), field.getType(), tableField[1]));
        }
        return builder.build();
    }

    /**
     * Built lazily inside orElseThrow, so the message is only made when a field is missing.
     */
    private static EngineException absent(String field) {
        return new EngineException("field " + field + " of an etl step's table is absent");
    }
}
