package com.fr.plugin.spider.converter;

import com.fr.base.Parameter;
import com.fr.data.condition.CommonCondition;
import com.fr.data.condition.JoinCondition;
import com.fr.data.condition.ListCondition;
import com.fr.data.core.Compare;
import com.fr.general.data.Condition;
import com.fr.general.data.DataModel;
import com.fr.plugin.spider.SpiderFixture;
import com.fr.plugin.spider.beans.TableDataCondition;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.data.SpiderConfigAttr;
import com.fr.plugin.spider.data.SpiderTableData;
import com.solberix.constant.Type;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The report condition the designer keeps on a detail data set, converted to engine conditions when the set runs.
 */
public class ConditionConverterTest {

    @BeforeClass
    public static void start() throws Exception {
        SpiderFixture.start();
    }

    private static ListCondition or(Condition... conditions) {
        ListCondition list = new ListCondition();
        for (Condition condition : conditions) {
            // Join type 1 makes this a disjunction. The first assertion only passes if either
            // condition selects a row.
            list.addJoinCondition(new JoinCondition(1, condition));
        }
        return list;
    }

    /** The cities of the detail rows of "sales" under the report condition, the ones sorted by the engine. */
    private static List<Object> cities(Condition condition) throws Exception {
        SpiderConfigAttr attr = new SpiderConfigAttr();
        // Only CITY is a data field. AMOUNT is reachable by the condition only through the column
        // list below.
        attr.setDataField(Collections.singletonList(new TableDataField("City", "CITY", Type.String.toInt(), false)));
        // the designer keeps the column names of the report condition with their table columns
        attr.setDetailCondition(Arrays.asList(new TableDataCondition("City", "CITY", 0, "", 0, Type.String.toInt(), 0),
                new TableDataCondition("Amount", "AMOUNT", 0, "", 0, Type.Double.toInt(), 0)));
        // This overload takes the report condition itself, apart from the column list set just
        // before.
        attr.setDetailCondition(condition);
        SpiderTableData data = new SpiderTableData();
        data.setTableName(SpiderFixture.TABLE);
        data.setTableType("DETAIL");
        // limit = 6 fills $limit. Of the amounts 5.0, 7.0 and 1.5, only 7.0 (city b) exceeds it.
        data.setParameters(new Parameter[]{new Parameter("limit", 6)});
        data.setSpiderConf(attr);
        DataModel model = data.createDataModel(SpiderFixture.calculator(SpiderFixture.ADMIN));
        List<Object> cities = new ArrayList<>();
        for (int r = 0; r < model.getRowCount(); r++) {
            cities.add(model.getValueAt(r, 0));
        }
        // Sorted here because the row order of a detail set is not under test. A null comparator
        // means natural order.
        Collections.sort(cities, null);
        return cities;
    }

    @Test
    public void reportConditionSelectsTheRows() throws Exception {
        // City = 'a' or Amount > $limit (6)
        assertEquals(Arrays.asList("a", "b"), cities(or(new CommonCondition("City", new Compare(Compare.EQUALS, "a")),
                new CommonCondition("Amount", new Compare(Compare.GREATER, new Parameter("limit"))))));
        // City in a, c and (nested) Amount < 2
        ListCondition and = new ListCondition();
        // The IN value "a','c" lists both cities. IN matches a (5.0) and c (1.5), and Amount < 2
        // then leaves c.
        and.addJoinCondition(new JoinCondition(0, new CommonCondition("City", new Compare(Compare.IN, "a','c"))));
        and.addJoinCondition(new JoinCondition(0, or(new CommonCondition("Amount", new Compare(Compare.LESS, 2)))));
        assertEquals(Collections.singletonList("c"), cities(and));
        // An empty ListCondition filters nothing, so all three rows come back.
        assertEquals(Arrays.asList("a", "b", "c"), cities(new ListCondition()));
    }
}
