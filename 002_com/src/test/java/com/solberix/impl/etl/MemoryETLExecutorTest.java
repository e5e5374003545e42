package com.solberix.impl.etl;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.constants.JoinType;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.criterion.order.OrderType;
import com.solberix.api.etl.ETLContext;
import com.solberix.api.model.DataModel;
import com.solberix.api.operator.ETLOperator;
import com.solberix.api.operator.ETLOperators;
import com.solberix.base.spider.api.CalculateEngineExecutor;
import com.solberix.constant.Type;
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.impl.criterion.entity.AnalysisEntity;
import com.solberix.impl.criterion.field.SimpleField;
import com.solberix.impl.datamodel.ObjectDataModel;
import com.solberix.impl.operator.ETLDataModelOperator;
import com.solberix.impl.operator.fieldsetting.SettingField;
import com.solberix.impl.operator.join.JoinColumnInfo;
import com.solberix.api.criterion.group.Group;
import com.solberix.base.tuple.Pair;
import com.solberix.impl.operator.group.GroupColumnBean;
import com.solberix.impl.operator.group.SummaryBean;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Drives MemoryETLExecutor through chains of steps that start from an in-memory table of cities
 * and amounts: filtering, renaming, ordering, joining, tagged unions, grouping, ranking, running
 * totals and expressions. An ETLContext lists the steps in the order they run, and each step works
 * on the table left by the step before it. One test queries the chain through an AnalysisEntity
 * via CalculateEngineExecutor instead of running it directly. Two tests expect
 * UnsupportedEngineException, one for a step with no table before it and one for a period
 * comparison in memory.
 */
public class MemoryETLExecutorTest {
    private static final Field[] FIELDS = {new SimpleField("city", Type.String), new SimpleField("amount", Type.Double)};
    /**
     * Three rows: a 1.0, b 5.0, c 3.0; most expected results below are traced from them.
     */
    private static final ETLOperator SOURCE = new ETLDataModelOperator("source", new ObjectDataModel(new Object[][]{
            {"a", 1.0}, {"b", 5.0}, {"c", 3.0}}), FIELDS);

    /**
     * Copies the model row by row into nested lists so whole tables compare with assertEquals.
     */
    private static List<List<Object>> table(DataModel model) {
        List<List<Object>> rows = new ArrayList<List<Object>>();
        for (int r = 0; r < model.getRowSize(); r++) {
            List<Object> row = new ArrayList<Object>();
            for (int c = 0; c < model.getColumnSize(); c++) {
                row.add(model.getObject(r, c));
            }
            rows.add(row);
        }
        return rows;
    }

    @Test
    public void analysisEntityRunsItsStepsAndIsQueried() {
        // Filtering on amount > 2.0 leaves b 5.0 and c 3.0. The setting step renames amount to
        // money as Long and city to town, and ordering by money ascending puts c before b.
        List<ETLOperator> steps = Arrays.asList(SOURCE,
                ETLOperators.filter("filter", BaseRestrictions.gt(BaseProjections.field("amount", Type.Double), 2.0)),
                ETLOperators.fieldSetting("setting", new SettingField("amount", "money", Type.Long, true),
                        new SettingField("city", "town", Type.String, true)),
                ETLOperators.order("order", BaseRestrictions.orderBy(BaseProjections.field("money", Type.Long), OrderType.ASC)));
        // The entity's declared fields use the renamed names and types, matching what the last
        // step outputs.
        AnalysisEntity entity = new AnalysisEntity("sales",
                Arrays.<Field>asList(new SimpleField("town", Type.String), new SimpleField("money", Type.Long)), steps);
        BaseCriteria criteria = new BaseCriteriaBuilder().setEntity(entity)
                .addProjection(BaseProjections.field("town", Type.String))
                .addProjection(BaseProjections.field("money", Type.Long)).build();
        // 3.0 and 5.0 come back as 3L and 5L because the setting step converted the column to
        // Long.
        assertEquals(Arrays.asList(Arrays.<Object>asList("c", 3L), Arrays.<Object>asList("b", 5L)),
                table(CalculateEngineExecutor.detail(criteria)));
    }

    @Test
    public void joinAndTaggedUnionMapTheirColumns() {
        // The right-hand table holds a 10.0 and z 20.0. It is wrapped as its own entity so a
        // criteria can query it.
        AnalysisEntity other = new AnalysisEntity("other", Arrays.asList(FIELDS), Collections.singletonList(
                new ETLDataModelOperator("o", new ObjectDataModel(new Object[][]{{"a", 10.0}, {"z", 20.0}}), FIELDS)));
        BaseCriteria right = new BaseCriteriaBuilder().setEntity(other)
                .addProjection(BaseProjections.field("city", Type.String))
                .addProjection(BaseProjections.field("amount", Type.Double)).build();
        // An inner join on city keeps only "a". The third JoinColumnInfo argument picks the side:
        // true takes amount from the left table (1.0) as mine, and false takes it from the right
        // (10.0) as theirs.
        ETLOperator join = ETLOperators.join("join", right, "l", new String[]{"city"}, "r", new String[]{"city"},
                JoinType.INNER_JOIN, new JoinColumnInfo[]{new JoinColumnInfo("city", "city", true, Type.String),
                        new JoinColumnInfo("mine", "amount", true, Type.Double),
                        new JoinColumnInfo("theirs", "amount", false, Type.Double)});
        ETLContext joined = new ETLContext.Builder(Arrays.asList(SOURCE, join)).build();
        assertEquals(Collections.singletonList(Arrays.<Object>asList("a", 1.0, 10.0)), table(new MemoryETLExecutor(joined).execute()));

        // Output columns are c, v and tag. The left table's city and amount and the right
        // criteria's city and amount feed c and v, and with tagging on, left rows get 0.0 and
        // right rows get 1.0 in tag.
        ETLOperator union = ETLOperators.union("union", Collections.singletonList(right), new String[]{"c", "v", "tag"},
                new String[]{"city", "amount"}, new String[][]{{"city", "amount"}}, new Type[]{Type.String, Type.Double, Type.Double},
                true, new Double[]{0.0, 1.0});
        // The limit of four keeps the three source rows and the first right row "a", so "z" does
        // not appear.
        ETLContext united = new ETLContext.Builder(Arrays.asList(SOURCE, union)).limit(4).build();
        assertEquals(Arrays.asList(Arrays.<Object>asList("a", 1.0, 0.0), Arrays.<Object>asList("b", 5.0, 0.0),
                Arrays.<Object>asList("c", 3.0, 0.0), Arrays.<Object>asList("a", 10.0, 1.0)), table(new MemoryETLExecutor(united).execute()));
    }

    @Test(expected = UnsupportedEngineException.class)
    public void stepWithoutTableBeforeItFails() {
        // An order step placed first has no table to work on, so the executor throws.
        new MemoryETLExecutor(new ETLContext.Builder(Collections.singletonList(ETLOperators.order("order"))).build()).execute();
    }

    @Test
    public void contextWithoutStepsGivesNoRows() {
        // With no steps the result is an empty model, not null.
        assertEquals(0, new MemoryETLExecutor(new ETLContext.Builder(Collections.<ETLOperator>emptyList()).build()).execute().getRowSize());
    }

    @Test
    public void groupAndAddedColumnsComputeOverTheTable() {
        // City "a" appears twice so the grouping has something to add up.
        ETLOperator more = new ETLDataModelOperator("source", new ObjectDataModel(new Object[][]{
                {"a", 1.0}, {"b", 5.0}, {"a", 3.0}}), FIELDS);
        // Summing amount by city gives a 4.0 (1.0 + 3.0) and b 5.0, with city renamed to town and
        // the sum named total.
        ETLOperator group = ETLOperators.group("group",
                Collections.singletonList(SummaryBean.createSimple(BaseProjections.sum(BaseProjections.field("amount", Type.Double), "total"))),
                Collections.singletonList(BaseRestrictions.groupBy(BaseProjections.field("city", Type.String))),
                Collections.singletonList(GroupColumnBean.createSimple("city", "town")));
        // Ranking total in descending order gives b place 1 and a place 2.
        ETLOperator rank = ETLOperators.addRankInAll("rank", "place", Type.Long, "total", OrderType.DESC);
        // The running total orders by town ascending, with the order passed as the enum's ordinal:
        // a gets 4.0, then b gets 4.0 + 5.0 = 9.0.
        ETLOperator running = ETLOperators.addCumulativeInAll("running", "upto", Type.Double, "total",
                Collections.singletonList(new Pair<String, Integer>("town", OrderType.ASC.ordinal())));
        // The expression's variable t is bound to column total, so double is 8.0 for a and 10.0
        // for b.
        ETLOperator twice = ETLOperators.addExpression("twice", "double", Type.Double, "t * 2",
                Collections.singletonMap("t", "total"));
        DataModel model = new MemoryETLExecutor(new ETLContext.Builder(Arrays.asList(more, group, rank, running, twice)).build()).execute();
        assertEquals(Arrays.asList(Arrays.<Object>asList("a", 4.0, 2L, 4.0, 8.0), Arrays.<Object>asList("b", 5.0, 1L, 9.0, 10.0)),
                table(model));
    }

    @Test(expected = UnsupportedEngineException.class)
    public void periodComparisonIsRefusedInMemory() {
        // A sum with a period-over-period rate and no grouping or group columns.
        ETLOperator group = ETLOperators.group("group",
                Collections.singletonList(SummaryBean.createWithMomRate(BaseProjections.sum(BaseProjections.field("amount", Type.Double)))),
                Collections.<Group>emptyList(), Collections.<GroupColumnBean>emptyList());
        new MemoryETLExecutor(new ETLContext.Builder(Arrays.asList(SOURCE, group)).build()).execute();
    }
}
