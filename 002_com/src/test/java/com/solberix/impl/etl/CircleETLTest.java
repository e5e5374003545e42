package com.solberix.impl.etl;

import com.solberix.api.criterion.field.Field;
import com.solberix.api.etl.ETLContext;
import com.solberix.api.model.DataModel;
import com.solberix.api.operator.ETLOperator;
import com.solberix.api.operator.ETLOperators;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.field.SimpleField;
import com.solberix.impl.datamodel.ObjectDataModel;
import com.solberix.impl.operator.ETLDataModelOperator;
import com.solberix.impl.operator.circle.CircleGistOneInfo;
import com.solberix.impl.operator.circle.CircleGistTwoInfo;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Runs the circle step in memory over a small id/parent table and checks how each row's ancestry
 * is spread over three level columns. It does this once from explicit parent ids and once from ids
 * that carry their own prefix path, and both variants must give the same columns.
 */
public class CircleETLTest {
    private static final Field[] FIELDS = {new SimpleField("id", Type.String), new SimpleField("parent", Type.String),
            new SimpleField("name", Type.String)};
    /**
     * Row "01" has no parent and row "09" names itself as parent; the expected columns show both
     * treated as roots that fill only the first level.
     */
    private static final ETLOperator SOURCE = new ETLDataModelOperator("source", new ObjectDataModel(new Object[][]{
            {"01", null, "head"}, {"0101", "01", "sales"}, {"010102", "0101", "east"}, {"09", "09", "self"}}), FIELDS);
    /**
     * Three names give three extra columns after the three source columns, which is why the output
     * has six.
     */
    private static final List<String> LEVELS = Arrays.asList("level1", "level2", "level3");

    /**
     * Reads one column of the result top to bottom into a list, so whole columns can be compared
     * in one assertion.
     */
    private static List<Object> column(DataModel model, int column) {
        Object[] values = new Object[model.getRowSize()];
        for (int r = 0; r < values.length; r++) {
            values[r] = model.getObject(r, column);
        }
        return Arrays.asList(values);
    }

    private static DataModel run(ETLOperator circle) {
        return new MemoryETLExecutor(new ETLContext.Builder(Arrays.asList(SOURCE, circle)).build()).execute();
    }

    @Test
    public void parentIdsUnfoldIntoLevelColumns() {
        DataModel model = run(ETLOperators.circle("circle", new CircleGistTwoInfo(Collections.singletonList("name"),
                "parent", "id", LEVELS)));
        assertEquals(6, model.getColumnSize());
        // Each row's first level holds the name of its top ancestor: "010102" climbs through
        // "0101" to "01", so it gets head, sales, east.
        assertEquals(Arrays.asList("head", "head", "head", "self"), column(model, 3));
        assertEquals(Arrays.asList(null, "sales", "sales", null), column(model, 4));
        assertEquals(Arrays.asList(null, null, "east", null), column(model, 5));
    }

    @Test
    public void codedIdsUnfoldByTheirLengths() {
        // No parent field is given here; "0101" starts with "01" and "010102" starts with "0101",
        // and the expected columns match the explicit-parent case.
        DataModel model = run(ETLOperators.circle("circle", new CircleGistOneInfo(Collections.singletonList("name"),
                "id", LEVELS, 2, 6, 2, 3, true)));
        assertEquals(Arrays.asList("head", "head", "head", "self"), column(model, 3));
        assertEquals(Arrays.asList(null, "sales", "sales", null), column(model, 4));
        assertEquals(Arrays.asList(null, null, "east", null), column(model, 5));
    }
}
