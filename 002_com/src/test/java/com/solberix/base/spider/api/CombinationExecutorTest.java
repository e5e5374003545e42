/*
 * Runs detail queries over combined entities (a union, a multi-table join, a recursive hierarchy
 * and a builder-made join) against two small in-memory tables. Each entity is wrapped in a
 * BaseCriteria by BaseCriteriaBuilder, run through CalculateEngineExecutor.detail and flattened by
 * TestEntities.table for an exact row comparison. The last test expects a relation on an absent
 * field to fail as soon as it is added.
 */
package com.solberix.base.spider.api;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.Table;
import com.solberix.api.criterion.entity.Combination;
import com.solberix.api.criterion.entity.CombinationImpl;
import com.solberix.api.criterion.entity.CombineType;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.entity.HierarchicalEntity;
import com.solberix.api.criterion.entity.MultipleEntityImpl;
import com.solberix.api.criterion.entity.SimpleEntity;
import com.solberix.api.criterion.entity.UnionCombination;
import com.solberix.api.criterion.entity.UnionEntity;
import com.solberix.api.criterion.entity.condition.CompareRelationCondition;
import com.solberix.api.criterion.entity.condition.RelationComparator;
import com.solberix.api.criterion.field.Field;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.field.SimpleField;
import com.solberix.api.criterion.constants.JoinType;
import com.solberix.api.criterion.entity.SimpleJoinEntityBuilder;
import com.solberix.exception.CriteriaException;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class CombinationExecutorTest {
    /**
     * An employee tree: boss (1) is a root, ann (2) sits under 1 and bob (3) under 2, while other
     * (4) is a second root.
     */
    private static final Entity EMP = TestEntities.rows("emp", new String[]{"id:Int", "parent:Int", "name:String"},
            new Object[]{1, null, "boss"}, new Object[]{2, 1, "ann"}, new Object[]{3, 2, "bob"}, new Object[]{4, null, "other"});
    /**
     * Dept codes 1 and 3 match employee ids; code 9 matches no employee.
     */
    private static final Entity DEPT = TestEntities.rows("dept", new String[]{"code:Int", "title:String"},
            new Object[]{1, "board"}, new Object[]{3, "dev"}, new Object[]{9, "none"});

    private static List<Object> row(Object... values) {
        return Arrays.asList(values);
    }

    @Test
    public void unionFollowsItsCombination() {
        // The union's single output field, label, takes the place of both name and title.
        Field name = new SimpleField("label", Type.String);
        Combination union = new UnionCombination(EMP, Collections.singletonList(EMP.getField("name")),
                DEPT, Collections.singletonList(DEPT.getField("title")), CombineType.UNION);
        // The table list names EMP twice, yet the expected output holds each EMP row once followed
        // by the DEPT rows. The union therefore follows its one combination, not the length of the
        // table list.
        Entity entity = new UnionEntity(Arrays.<Table>asList(EMP, DEPT, EMP), Collections.singletonList(union),
                Collections.singletonList(name), "u");
        BaseCriteria criteria = new BaseCriteriaBuilder().setEntity(entity)
                .addProjection(BaseProjections.field("label", Type.String)).build();
        // Seven rows in all: the four employee names, then the three dept titles.
        assertEquals(Arrays.asList(row("boss"), row("ann"), row("bob"), row("other"), row("board"), row("dev"), row("none")),
                TestEntities.table(CalculateEngineExecutor.detail(criteria)));
    }

    @Test
    public void multipleEntityJoinsOnItsRelationCondition() {
        // The right join keeps every dept row: code 1 finds boss, code 3 finds bob, and code 9
        // finds nobody, so its name is null.
        Combination join = new CombinationImpl(CombineType.RIGHT_JOIN, new CompareRelationCondition(
                EMP.getField("id"), EMP, DEPT.getField("code"), DEPT, RelationComparator.EQUALS));
        Entity entity = new MultipleEntityImpl(Arrays.<Table>asList(EMP, DEPT), Collections.singletonList(join), "m");
        BaseCriteria criteria = new BaseCriteriaBuilder().setEntity(entity)
                .addProjection(BaseProjections.field("name", Type.String))
                .addProjection(BaseProjections.field("title", Type.String)).build();
        assertEquals(Arrays.asList(row("boss", "board"), row("bob", "dev"), row(null, "none")),
                TestEntities.table(CalculateEngineExecutor.detail(criteria)));
    }

    @Test
    public void hierarchicalEntityWalksDownTheTree() {
        // The recursive entity reuses EMP's three fields, so the anchor, the step and the result
        // share one column layout.
        List<Field> cteFields = EMP.getFields();
        SimpleEntity tree = new SimpleEntity(cteFields, "tree");
        // The anchor selects the boss row only, which is where the walk starts.
        BaseCriteria anchor = new BaseCriteriaBuilder().setEntity(EMP)
                .addProjection(BaseProjections.field("id", Type.Int))
                .addProjection(BaseProjections.field("parent", Type.Int))
                .addProjection(BaseProjections.field("name", Type.String))
                .addCondition(BaseRestrictions.eq(BaseProjections.field("name", Type.String), "boss")).build();
        // Joins each row already in the tree to the EMP rows whose parent equals its id, which are
        // its children.
        Combination child = new CombinationImpl(CombineType.INNER_JOIN, new CompareRelationCondition(
                tree.getField("id"), tree, EMP.getField("parent"), EMP, RelationComparator.EQUALS));
        Entity pair = new MultipleEntityImpl(Arrays.<Table>asList(tree, EMP), Collections.singletonList(child), "pair");
        // The step projects the child side under suffixed names, and the union lines these up with
        // the anchor's fields by list position.
        BaseCriteria step = new BaseCriteriaBuilder().setEntity(pair)
                .addProjection(BaseProjections.field("id1", Type.Int))
                .addProjection(BaseProjections.field("parent1", Type.Int))
                .addProjection(BaseProjections.field("name1", Type.String)).build();
        // UNION_ALL appends each step's rows to the anchor rows without removing duplicates.
        Combination all = new UnionCombination(anchor, anchor.getFields(), step, step.getFields(), CombineType.UNION_ALL);
        // This shares the alias tree with the SimpleEntity that the step reads.
        UnionEntity recursive = new UnionEntity(Arrays.<Table>asList(anchor, step), Collections.singletonList(all), cteFields, "tree");
        // The walk reaches boss (the anchor), then ann (parent 1), then bob (parent 2). other is
        // never reached because its parent is null and it is not the anchor.
        Entity entity = new HierarchicalEntity(cteFields, Arrays.<Field>asList(new SimpleField("name", Type.String)),
                recursive, "tree", "t");
        BaseCriteria criteria = new BaseCriteriaBuilder().setEntity(entity)
                .addProjection(BaseProjections.field("name", Type.String)).build();
        assertEquals(Arrays.asList(row("boss"), row("ann"), row("bob")),
                TestEntities.table(CalculateEngineExecutor.detail(criteria)));
    }

    @Test
    public void joinEntityJoinsOnTheBuildersRelation() {
        // emp is the root, with emp.id = dept.code as an inner-join relation.
        Entity join = new SimpleJoinEntityBuilder(new ArrayList<Entity>(Arrays.asList(EMP, DEPT))).setRoot("emp")
                .addRelation("emp", Collections.singletonList("id"), "dept", Collections.singletonList("code"), JoinType.INNER_JOIN)
                .build();
        // Joined fields are addressed by table alias plus column name, as in emp_name.
        BaseCriteria criteria = new BaseCriteriaBuilder().setEntity(join)
                .addProjection(BaseProjections.field("emp_name", Type.String))
                .addProjection(BaseProjections.field("dept_title", Type.String)).build();
        // The inner join drops ann and other, who have no dept, and the none dept, which has no
        // employee, leaving boss/board and bob/dev.
        assertEquals(Arrays.asList(row("boss", "board"), row("bob", "dev")),
                TestEntities.table(CalculateEngineExecutor.detail(criteria)));
    }

    @Test(expected = CriteriaException.class)
    public void joinOnAMissingFieldIsRefused() {
        // The missing field is refused inside addRelation itself, before build is ever called.
        new SimpleJoinEntityBuilder(new ArrayList<Entity>(Arrays.asList(EMP, DEPT))).setRoot("emp")
                .addRelation("emp", Collections.singletonList("nothing"), "dept", Collections.singletonList("code"), JoinType.LEFT_JOIN);
    }
}
