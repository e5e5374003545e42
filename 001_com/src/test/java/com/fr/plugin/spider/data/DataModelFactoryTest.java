/*
 * Runs SpiderTableData.createDataModel on a SpiderConfigAttr and checks the rows it yields. GROUP
 * mode uses fields, summary and order, while DETAIL mode uses data fields, detail sort and detail
 * conditions. dataSet fills both halves of one configuration, so each test only switches the type
 * or edits a part. list gives mutable lists the tests can replace or extend, and rows flattens a
 * DataModel into a header row followed by value rows. The two static helpers are also used by
 * AnalysisTableAuthorityTest.
 */
package com.fr.plugin.spider.data;

import com.fr.base.Parameter;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.plugin.spider.SpiderFixture;
import com.fr.plugin.spider.beans.TableDataCondition;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.beans.TableDataSort;
import com.fr.plugin.spider.beans.TableDataSummary;
import com.fr.plugin.spider.util.CompareValueType;
import com.fr.plugin.spider.cache.AuthKey;
import com.fr.plugin.spider.cache.SpiderAuthCache;
import com.fr.script.Calculator;
import com.fr.stable.web.SessionInfo;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.provider.impl.config.SpiderConfigProviderFactory;
import com.solberix.constant.Type;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Runs the Spider data set over the business table "sales" (REGION, CITY, AMOUNT: north a 5.0, south b 7.0,
 * north c 1.5) as the report server does: SpiderTableData.createDataModel with the user's calculator.
 */
public class DataModelFactoryTest {

    /**
     * Starts the fixture once, before any test of the class.
     */
    @BeforeClass
    public static void start() throws Exception {
        SpiderFixture.start();
    }

    /** Group on REGION with sum(AMOUNT), sorted descending; detail CITY, AMOUNT of the region given by a parameter. */
    private static SpiderTableData dataSet(String type) {
        return dataSet(SpiderFixture.TABLE, type);
    }

    /**
     * Shared with other tests. The detail condition compares REGION with the parameter "region",
     * which is set to north, so DETAIL keeps cities a and c.
     */
    static SpiderTableData dataSet(String table, String type) {
        SpiderConfigAttr attr = new SpiderConfigAttr();
        attr.setFields(list(new TableDataField("Region", "REGION", Type.String.toInt(), true)));
        attr.setSummary(list(new TableDataSummary("Total", "AMOUNT", "sum", Type.Double.toInt())));
        attr.setOrder(list(new TableDataSort("Region", 1, Type.String.toInt())));
        attr.setDataField(list(new TableDataField("City", "CITY", Type.String.toInt(), false),
                new TableDataField("Amount", "AMOUNT", Type.Double.toInt(), false)));
        attr.setDetailSort(list(new TableDataSort("City", 0, Type.String.toInt())));
        attr.setDetailCondition(list(new TableDataCondition("Region", "REGION", 0, "region", 0, Type.String.toInt(),
                CompareValueType.PARAMETER.toInt())));
        SpiderTableData data = new SpiderTableData();
        data.setTableName(table);
        data.setTableType(type);
        // The parameter read by the detail condition of type PARAMETER.
        data.setParameters(new Parameter[]{new Parameter("region", "north")});
        data.setSpiderConf(attr);
        return data;
    }

    /**
     * Copies into an ArrayList because Arrays.asList alone is fixed-size, and the tests add to or
     * replace these lists.
     */
    @SafeVarargs
    static <T> List<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * The first entry holds the column names and each later entry holds one row. A model with no
     * rows yields only the header.
     */
    static List<List<Object>> rows(DataModel model) throws TableDataException {
        List<List<Object>> rows = new ArrayList<>();
        List<Object> names = new ArrayList<>();
        for (int c = 0; c < model.getColumnCount(); c++) {
            names.add(model.getColumnName(c));
        }
        rows.add(names);
        for (int r = 0; r < model.getRowCount(); r++) {
            List<Object> row = new ArrayList<>();
            for (int c = 0; c < model.getColumnCount(); c++) {
                row.add(model.getValueAt(r, c));
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * GROUP: south 7.0 and north 5.0 + 1.5 = 6.5, with south first under the descending region
     * order. DETAIL: north cities a 5.0 and c 1.5, sorted by city.
     */
    @Test
    public void groupAndDetailRowsOfTheConfiguredTable() throws Exception {
        assertEquals(Arrays.asList(Arrays.asList("Region", "sum(Total)"), Arrays.asList("south", 7.0), Arrays.asList("north", 6.5)),
                rows(dataSet("GROUP").createDataModel(SpiderFixture.calculator(SpiderFixture.ADMIN))));
        assertEquals(Arrays.asList(Arrays.asList("City", "Amount"), Arrays.asList("a", 5.0), Arrays.asList("c", 1.5)),
                rows(dataSet("DETAIL").createDataModel(SpiderFixture.calculator(SpiderFixture.ADMIN))));
    }

    /**
     * DETAIL loses the Amount column for a user holding CITY only. GROUP on City descending gives
     * c, b, a, so the detail condition on REGION does not narrow group rows.
     */
    @Test
    public void userSeesOnlyHisFieldsAndSummariesOverThem() throws Exception {
        String user = SpiderFixture.user("CITY");
        assertEquals(Arrays.asList(Arrays.asList("City"), Arrays.asList("a"), Arrays.asList("c")),
                rows(dataSet("DETAIL").createDataModel(SpiderFixture.calculator(user))));
        SpiderTableData group = dataSet("GROUP");
        group.getSpiderConf().setFields(list(new TableDataField("City", "CITY", Type.String.toInt(), true)));
        group.getSpiderConf().setOrder(list(new TableDataSort("City", 1, Type.String.toInt())));
        // the summary over AMOUNT, which the user may not use, is left out
        assertEquals(Arrays.asList(Arrays.asList("City"), Arrays.asList("c"), Arrays.asList("b"), Arrays.asList("a")),
                rows(group.createDataModel(SpiderFixture.calculator(user))));
    }

    /**
     * The session id resolves to "rows", which is the key the permission cache is filled under for
     * the fixture table. The detail condition is emptied so that only the cached REGION = south
     * applies, leaving b 7.0.
     */
    @Test
    public void rowPermissionsOfTheSessionAreAddedToTheConditions() throws Exception {
        // the row permission of the web session's user, as the permission cache holds it: REGION = 'south'
        Calculator.setSavedSessionNameSpace((var, calculator) -> SessionInfo.SESSIONID.equals(var) ? "rows" : null);
        try {
            String region = SpiderConfigProviderFactory.getDefaultProvider().getEntityAlias(SpiderFixture.TABLE) + ".REGION";
            SpiderAuthCache.put(new AuthKey("rows", SpiderFixture.TABLE), Collections.<Condition>singletonList(
                    BaseRestrictions.eq(BaseProjections.field(region, Type.String), "south")));
            SpiderTableData data = dataSet("DETAIL");
            data.getSpiderConf().setDetailCondition(new ArrayList<TableDataCondition>());
            assertEquals(Arrays.asList(Arrays.asList("City", "Amount"), Arrays.asList("b", 7.0)),
                    rows(data.createDataModel(SpiderFixture.calculator(SpiderFixture.ADMIN))));
        } finally {
            // Resets the namespace so later tests calculate without this session.
            Calculator.setSavedSessionNameSpace(null);
        }
    }

    /**
     * A bare calculator gives the same rows as admin: a and c under the north parameter condition.
     */
    @Test
    public void withoutAUserNoPermissionApplies() throws Exception {
        // the designer's preview: no platform user, no cell being calculated
        assertEquals(Arrays.asList(Arrays.asList("City", "Amount"), Arrays.asList("a", 5.0), Arrays.asList("c", 1.5)),
                rows(dataSet("DETAIL").createDataModel(Calculator.createCalculator())));
    }

    /**
     * AMOUNT > 2 drops c (1.5) and keeps a (5.0) and b (7.0). Since b is south, the REGION
     * condition was not applied.
     */
    @Test
    public void conditionsFoldLeftAndNoFilterFormulaKeepsEveryRow() throws Exception {
        SpiderTableData data = dataSet("DETAIL");
        // AMOUNT > 2 and REGION = a formula giving NOFILTER, which lets every row pass
        data.getSpiderConf().setDetailCondition(list(
                new TableDataCondition("Amount", "AMOUNT", 0, "2", 2, Type.Double.toInt(), CompareValueType.NUMBER.toInt()),
                new TableDataCondition("Region", "REGION", 0, "NOFILTER", 0, Type.String.toInt(), CompareValueType.FORMULA.toInt())));
        assertEquals(Arrays.asList(Arrays.asList("City", "Amount"), Arrays.asList("a", 5.0), Arrays.asList("b", 7.0)),
                rows(data.createDataModel(SpiderFixture.calculator(SpiderFixture.ADMIN))));
    }

    /**
     * "CROSS" is neither GROUP nor DETAIL.
     */
    @Test(expected = IllegalArgumentException.class)
    public void unknownTableTypeIsRefused() {
        dataSet("CROSS").createDataModel(SpiderFixture.calculator(SpiderFixture.ADMIN));
    }

    /**
     * The detail sort names Region, but the data fields are only City and Amount, so building the
     * model throws with the message checked below.
     */
    @Test
    public void sortOnAColumnNotSelectedFails() {
        SpiderTableData data = dataSet("DETAIL");
        data.getSpiderConf().setDetailSort(Collections.singletonList(new TableDataSort("Region", 0, Type.String.toInt())));
        try {
            data.createDataModel(SpiderFixture.calculator(SpiderFixture.ADMIN));
            fail();
        } catch (RuntimeException e) {
            assertEquals("field Region is not select", e.getMessage());
        }
    }
}
