/*
 * Checks that ConditionConverter turns nested report conditions and TableDataCondition lists into
 * combined comparison conditions over an entity named xxx. The first test builds a two-level
 * ListCondition and expects an or of two ands containing four comparisons. The second test expects
 * evalCondition to wrap four condition rows into one combined condition.
 */
package test;

import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.field.Field;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.condition.CombinedCondition;
import com.solberix.impl.criterion.condition.CompareCondition;
import com.solberix.impl.criterion.entity.EntityImpl;
import com.solberix.impl.criterion.field.SimpleField;
import com.fr.base.Parameter;
import com.fr.data.condition.CommonCondition;
import com.fr.data.condition.JoinCondition;
import com.fr.data.condition.ListCondition;
import com.fr.data.core.Compare;
import com.fr.plugin.spider.beans.TableDataCondition;
import com.fr.plugin.spider.converter.ConditionConverter;
import com.fr.plugin.spider.util.CompareValueType;
import com.fr.script.Calculator;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.junit.Assert;

public class ConditionConverterTest extends TestCase {

    public void testTotoBICondition() {
        ListCondition listCondition = new ListCondition();
        ListCondition joinListCondition1 = new ListCondition();
        // The first group holds two comparisons on field a against 2, with compare codes 0 and 2,
        // each added with join code 0.
        joinListCondition1.addJoinCondition(new JoinCondition(0, new CommonCondition("a", new Compare(0, 2))));
        joinListCondition1.addJoinCondition(new JoinCondition(0, new CommonCondition("a", new Compare(2, 2))));
        ListCondition joinListCondition2 = new ListCondition();
        joinListCondition2.addJoinCondition(new JoinCondition(0, new CommonCondition("b", new Compare(0, 9))));
        joinListCondition2.addJoinCondition(new JoinCondition(0, new CommonCondition("b", new Compare(4, 9))));
        // Both groups are attached with join code 1. The assertions below expect the outer result
        // to be an or and each group to be an and.
        listCondition.addJoinCondition(new JoinCondition(1, joinListCondition1));
        listCondition.addJoinCondition(new JoinCondition(1, joinListCondition2));

        Parameter[] ps = new Parameter[]{new Parameter()};
        // Field names are qualified with the entity name xxx, while the conditions use the bare
        // names a and b.
        Field[] fields = new Field[]{
                new SimpleField("xxx.a", Type.Int), new SimpleField("xxx.b", Type.Int), new SimpleField("xxx.c", Type.Int)
        };
        List<TableDataCondition> list = new ArrayList<>();
        // These rows mirror the four comparisons above. Each is tagged NUMBER, so its text value
        // converts to a double.
        list.add(new TableDataCondition("a", "a", 0, "2", 0, 0, CompareValueType.NUMBER.toInt()));
        list.add(new TableDataCondition("a", "a", 0, "2", 2, 0, CompareValueType.NUMBER.toInt()));
        list.add(new TableDataCondition("b", "b", 0, "9", 0, 0, CompareValueType.NUMBER.toInt()));
        list.add(new TableDataCondition("b", "b", 0, "9", 4, 0, CompareValueType.NUMBER.toInt()));
        Entity entity = new EntityImpl("xxx", fields);
        ConditionConverter converter = new ConditionConverter(Calculator.createCalculator(), ps, entity, list, "xxx");
        CombinedCondition biCondition = (CombinedCondition) converter.toBICondition(listCondition, -1);
        List<Condition> conditions = biCondition.getConditions();
        List<CompareCondition> compareConditions = new ArrayList<>();
        Assert.assertTrue(biCondition.isOr());
        for (Condition condition : conditions) {
            Assert.assertTrue(condition instanceof CombinedCondition);
            CombinedCondition combinedCondition = (CombinedCondition) condition;
            List<Condition> innerList = combinedCondition.getConditions();
            for (Condition innerCondition : innerList) {
                Assert.assertTrue(innerCondition instanceof CompareCondition);
                compareConditions.add((CompareCondition) innerCondition);
            }
            Assert.assertTrue(combinedCondition.isAnd());
        }
        // The first two comparisons come from field a. The value is the double 2.0 produced from
        // "2", and compare codes 0 and 2 are expected to map to = and >.
        Assert.assertEquals((double) 2, compareConditions.get(0).getValue());
        Assert.assertEquals("=", compareConditions.get(0).getComparator().getValue());
        Assert.assertEquals((double) 2, compareConditions.get(1).getValue());
        Assert.assertEquals(">", compareConditions.get(1).getComparator().getValue());
        // Two groups of two comparisons give four in total.
        Assert.assertEquals(4, compareConditions.size());

    }

    public void testEvalCondition() {
        Parameter[] ps = new Parameter[]{new Parameter()};
        Field[] fields = new Field[]{
                new SimpleField("xxx.a", Type.Int), new SimpleField("xxx.b", Type.Int), new SimpleField("xxx.c", Type.Int)
        };
        List<TableDataCondition> list = new ArrayList<>();
        list.add(new TableDataCondition("a", "a", 0, "2", 0, 0, CompareValueType.NUMBER.toInt()));
        list.add(new TableDataCondition("a", "a", 0, "2", 2, 0, CompareValueType.NUMBER.toInt()));
        list.add(new TableDataCondition("b", "b", 0, "9", 0, 0, CompareValueType.NUMBER.toInt()));
        list.add(new TableDataCondition("b", "b", 0, "9", 4, 0, CompareValueType.NUMBER.toInt()));
        Entity entity = new EntityImpl("xxx", fields);
        ConditionConverter converter = new ConditionConverter(Calculator.createCalculator(), ps, entity, list, "xxx");
        List<Condition> conditionList = new ArrayList<>();
        // evalCondition fills the result list passed in. The assertion expects the four rows to
        // come back as a single CombinedCondition.
        converter.evalCondition(list, ps, Calculator.createCalculator(), conditionList);
        Assert.assertEquals(1, conditionList.size());
        Assert.assertTrue(conditionList.get(0) instanceof CombinedCondition);
    }
}
