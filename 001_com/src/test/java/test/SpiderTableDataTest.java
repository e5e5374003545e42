/*
 * Builds a SpiderDataModel from field, summary, sort and condition beans. It then checks that the
 * model produces the expected projections, groups, orders and conditions, which are built here
 * directly through BaseProjections and BaseRestrictions. The beans refer to fields by aliases such
 * as aa, and the model maps these to underlying fields such as a.
 */
package test;

import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.group.Group;
import com.solberix.api.criterion.order.Order;
import com.solberix.api.criterion.order.OrderType;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.fr.plugin.spider.beans.TableDataCondition;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.beans.TableDataSort;
import com.fr.plugin.spider.beans.TableDataSummary;
import com.fr.plugin.spider.data.SpiderDataModel;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class SpiderTableDataTest extends TestCase {
    public void test() throws Exception {
        SpiderDataModel dataModel = mockDataModel();

        List<Projection> projectionList = dataModel.getProjectionList();
        List<Group> groupList = dataModel.getGroupList();
        List<Order> orderList = dataModel.getOrderList();
        List<Condition> conditionList = dataModel.getConditionList();

        List<Projection> actualProjections = new ArrayList<>();
        List<Group> actualGroups = new ArrayList<>();
        List<Order> actualOrders = new ArrayList<>();
        List<Condition> actualConditions = new ArrayList<>();

        Map<String, Projection> projectionMap = new HashMap<>();

        FieldProjection a = BaseProjections.field("a", Type.Int);
        FieldProjection b = BaseProjections.field("b", Type.String, "bb");
        FieldProjection c = BaseProjections.field("c", Type.String, "cc");

        // Expected projection order: the group fields b and c in field order, followed by the max
        // summary on a.
        actualProjections.add(b);
        actualProjections.add(c);
        actualProjections.add(BaseProjections.max(a));

        projectionMap.put("aa", a);
        projectionMap.put("bb", b);
        projectionMap.put("cc", c);

        // Only b and c, the fields flagged true in mockDataModel, are grouped on.
        actualGroups.add(BaseRestrictions.groupBy(b));
        actualGroups.add(BaseRestrictions.groupBy(c));

        // Sorting on aa becomes descending on max(a) because a carries a summary. Sorting on bb
        // becomes ascending on the plain field b.
        actualOrders.add(BaseRestrictions.orderBy(BaseProjections.max(a), OrderType.DESC));
        actualOrders.add(BaseRestrictions.orderBy(b, OrderType.ASC));

        // Expected from the condition row in mockDataModel. Its last argument, 1, is the code for
        // CompareValueType.DATE, so "2017-03-01" is read as a date, and its compare code 2 becomes
        // gt.
        actualConditions.add(BaseRestrictions.gt(BaseProjections.field("dd", Type.Date), Date.valueOf("2017-03-01")));


        assertEquals(projectionList, actualProjections);
        assertEquals(groupList, actualGroups);
        assertEquals(orderList, actualOrders);
        assertEquals(conditionList, actualConditions);


    }

    private SpiderDataModel mockDataModel() {
        List<TableDataField> fieldList = new ArrayList<>();
        fieldList.add(new TableDataField("aa", "a", Type.Int.toInt(), false));
        fieldList.add(new TableDataField("bb", "b", Type.String.toInt(), true));
        fieldList.add(new TableDataField("cc", "c", Type.String.toInt(), true));

        List<TableDataSort> sortList = new ArrayList<>();
        // Sort direction code 1 is expected to give DESC, and code 0 to give ASC.
        sortList.add(new TableDataSort("aa", 1, Type.Int.toInt()));
        sortList.add(new TableDataSort("bb", 0, Type.String.toInt()));

        List<TableDataSummary> summaryList = new ArrayList<>();
        summaryList.add(new TableDataSummary("aa", "a", "max", Type.Int.toInt()));

        List<TableDataCondition> dataConditionList = new ArrayList<>();
        dataConditionList.add(new TableDataCondition("dd", "dd", 0, "2017-03-01", 2, Type.Date.toInt(), 1));

        // Fields, summaries, sorting and conditions are evaluated in this order. The condition
        // step receives null for both of its other arguments.
        SpiderDataModel dataModel = new SpiderDataModel();
        dataModel.evalFields(fieldList);
        dataModel.evalSummary(summaryList);
        dataModel.evalSorting(sortList);
        dataModel.evalCondition(dataConditionList, null, null);
        return dataModel;
    }
}
