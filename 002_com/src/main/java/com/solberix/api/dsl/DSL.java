/*
 * Builds a BaseCriteria for one Entity through chained calls. Column names are resolved against
 * the entity by field, which throws IllegalCriteriaArgumentException for unknown names.
 * Projections collect in a local list in call order. Filters, orders, groups, the limit and custom
 * grouping go straight into a BaseCriteriaBuilder, and the list joins the builder only in
 * getBaseCriteria. Sorting and grouping first look for an already added projection with the given
 * name, so they must come after the select or as call that introduced an alias.
 */
package com.solberix.api.dsl;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.Comparator;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.criterion.group.CustomGroup;
import com.solberix.api.criterion.group.CustomGroupColumn;
import com.solberix.api.criterion.limit.Limit;
import com.solberix.api.criterion.order.OrderType;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.exception.IllegalCriteriaArgumentException;
import com.solberix.impl.criterion.condition.CombinedCondition;
import com.solberix.impl.criterion.condition.CompareCondition;
import com.solberix.impl.criterion.group.CustomGroupInfoImpl;
import com.solberix.impl.criterion.group.CustomStringGroup;
import com.solberix.impl.criterion.limit.LimitImpl;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.solberix.utils.CompareUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DSL implements BaseDSL {

    /**
     * Source of every field lookup; the constructor also sets it on the builder.
     */
    private Entity entity;

    private BaseCriteriaBuilder builder = new BaseCriteriaBuilder();

    /**
     * Kept apart from the builder so that as() can replace the last entry and sort and group
     * lookups can search it by name.
     */
    private List<Projection> projections= new ArrayList<>();

    private DSL(Entity entity) {
        this.entity = entity;
        builder.setEntity(entity);
    }

    /**
     * The only way to get an instance, since the constructor is private; each call starts with an
     * empty projection list and a new builder.
     */
    public static BaseDSL create(Entity entity){
        return new DSL(entity);
    }

    public static OnStep join(Entity left, Entity right){
        return null;
    }

    /**
     * Adds one FieldProjection per name, in argument order; an unknown name throws midway, and the
     * earlier names stay added.
     */
    public BaseDSL select(String... columnNames) {
        for (String columnName:columnNames) {
            addProjection(field(columnName));
        }
        return this;
    }

    public BaseDSL year(String... columns) {
        for (String columnName : columns) {
            addProjection(BaseProjections.year(field(columnName)));
        }
        return this;
    }

    public BaseDSL yearOfDate(String... columns) {
        for (String columnName : columns) {
            addProjection(BaseProjections.yearOfDate(field(columnName)));
        }
        return this;
    }

    public BaseDSL month(String... columns) {
        for (String columnName : columns) {
            addProjection(BaseProjections.month(field(columnName)));
        }
        return this;
    }

    public BaseDSL selectSeason(String... columns) {
        for (String columnName : columns) {
            addProjection(BaseProjections.season(field(columnName)));
        }
        return this;
    }

    private void addProjection(Projection projection){
        this.projections.add(projection);
    }

    public BaseDSL sum(String... columnNames) {
        for (String columnName:columnNames) {
            addProjection(BaseProjections.sum(field(columnName)));
        }
        return this;
    }

    public BaseDSL max(String... columnNames){
        for (String columnName:columnNames) {
            addProjection(BaseProjections.max(field(columnName)));
        }
        return this;
    }

    public BaseDSL min(String... columnNames){
        for (String columnName:columnNames) {
            addProjection(BaseProjections.min(field(columnName)));
        }
        return this;
    }

    public BaseDSL count(){
        addProjection(BaseProjections.count());
        return this;
    }

    public BaseDSL count(String... columnNames){
        for (String columnName:columnNames) {
            addProjection(BaseProjections.count(field(columnName)));
        }
        return this;
    }

    public BaseDSL distinctCount(String... columnNames){
        for (String columnName:columnNames) {
            addProjection(BaseProjections.distinctCount(field(columnName)));
        }
        return this;
    }

    /**
     * Adds a count projection built with no column name and the given alias.
     */
    public BaseDSL countWithAlias(String name){
        addProjection(BaseProjections.count("", name));
        return this;
    }

    /**
     * Throws instead of returning null, so every method that resolves a column fails at once on a
     * name the entity lacks; the projection takes the name and type stored on the entity field.
     */
    private FieldProjection field(String fieldName){
        Field field = entity.getField(fieldName);
        if(field==null){
            throw new IllegalCriteriaArgumentException("can't find field: "+fieldName);
        }
        return BaseProjections.field(field.getName(), field.getType());
    }

    public BaseDSL compareFilter(String columnName, String compare, Object value) {
         // Comparator.get converts the operator string; the condition is added at once, so filters
         // accumulate in call order.
         this.builder.addCondition(new CompareCondition(field(columnName), Comparator.get(compare),value));
        return this;
    }

    public BaseDSL combineFilter(String combine, Condition... filters) {
        // Only an exact "and" or "AND" gives an AND; any other value, including "And", gives an OR
        // of the filters, and a null combine throws NullPointerException.
        if(combine.equals("and")||combine.equals("AND")){
            this.builder.addCondition(CombinedCondition.and(Arrays.asList(filters)));
        } else {
            this.builder.addCondition(CombinedCondition.or(Arrays.asList(filters)));
        }
        return this;
    }

    public BaseDSL inFilter(String columnName, Object... values) {
        this.builder.addCondition(BaseRestrictions.in(field(columnName), values));
        return this;
    }

    public BaseDSL betweenFilter(String columnName, Object from,  boolean includeFrom,Object to, boolean includeTo) {
        Condition from1;
        if(includeFrom){
            from1 = BaseRestrictions.ge(field(columnName), from);
        } else {
            from1 = BaseRestrictions.gt(field(columnName), from);
        }

        Condition to1;
        if(includeTo){
            to1 = BaseRestrictions.le(field(columnName), to);
        } else {
            to1 = BaseRestrictions.lt(field(columnName), to);
        }

        // Both bounds form one condition: for from 1 included and to 10 excluded, this adds column
        // >= 1 AND column < 10.
        this.builder.addCondition(BaseRestrictions.and(from1, to1));
        return this;
    }

    /**
     * Returns the first projection, in insertion order, whose name matches, or null when none
     * does.
     */
    private Projection findAddedProjection(String name){
        for (Projection projection:projections) {
            if(isMatchName(projection,name)){
                return projection;
            }
        }
        return null;
    }

    private boolean isMatchName(Projection projection,String name){
        return CompareUtils.isEqual(projection.getName(),name);
    }

    public BaseDSL sortOn(String... columns) {
        for (String columnName:columns) {
            Projection projection = findProjection(columnName);
            builder.addOrder(BaseRestrictions.orderBy(projection));
        }
        return this;
    }

    /**
     * Prefers an already added projection, such as an aliased aggregate, and otherwise falls back
     * to a plain entity field, which throws if the name is not a field either.
     */
    private Projection findProjection(String columnName) {
        Projection projection= findAddedProjection(columnName);
        if(projection==null){
            projection=field(columnName);
        }
        return projection;
    }

    /**
     * Same as sortOn, which adds orders without an explicit direction.
     */
    public BaseDSL sortAscendingOn(String... columns) {
        return sortOn(columns);
    }

    public BaseDSL sortDescendingOn(String... columns) {
        for (String columnName:columns) {
            Projection projection = findProjection(columnName);
            builder.addOrder(BaseRestrictions.orderBy(projection, OrderType.DESC));
        }
        return this;
    }

    /**
     * Groups resolve the same way as sorts, so a name may refer to an added projection as well as
     * to a field.
     */
    public BaseDSL groupBy(String... columns) {
        for (String columnName:columns) {
            builder.addGroup(BaseRestrictions.groupBy(findProjection(columnName)));
        }
        return this;
    }

    /**
     * Replaces the most recently added projection with an aliased copy; if no projection has been
     * added yet, get(-1) throws IndexOutOfBoundsException.
     */
    public BaseDSL as(String name) {
        Projection projection = projections.get(projections.size() - 1);
        Projection applayAlias = BaseProjections.applayAlias(projection, name);
        projections.remove(projections.size()-1);
        projections.add(applayAlias);
        return this;
    }

    public BaseDSL limit(int from, int size) {
        // LimitImpl receives size before from, the reverse of this method's parameter order.
        Limit limit=new LimitImpl(size,from);
        builder.setLimit(limit);
        return this;
    }

    public BaseCriteria getBaseCriteria() {
        // Projections are handed over only here, so select calls made after an earlier build show
        // up when this method is called again.
        builder.setProjections(projections);
        return builder.build();
    }

    /**
     * Unlike inFilter, this adds nothing to the builder; the condition is returned for use in
     * combineFilter.
     */
    public Condition getInFilter(String columnName, Object... values) {
        return BaseRestrictions.in(field(columnName), values);
    }

    public Projection selectCalculate(String formula, String... columns) {
        Map<String, DisaggregateProjection> projectionMap=new HashMap<>();
        for (int index=0;index<columns.length;index++){
            // Keys are argument positions as strings: for columns "a" and "b" the map holds "0" to
            // a and "1" to b. Each resolved projection must be a DisaggregateProjection, or the
            // cast throws ClassCastException.
            projectionMap.put(String.valueOf(index),(DisaggregateProjection) findProjection(columns[index]));
        }
        DisaggregateFormulaProjection calculate = BaseProjections.calculate(formula, projectionMap);
        // The projection is both added to the list and returned, so the caller keeps a handle even
        // though the chain ends here.
        addProjection(calculate);
        return calculate;
    }

    /**
     * Builds one string group from groupName and values for the column at columnIndex, passing
     * "others" as the third argument of CustomGroupColumn.create. Every call builds its info from
     * scratch and sets it on the builder.
     */
    public BaseDSL customGroup(int dimensionSize, int columnIndex, String groupName, String... values) {
        HashMap<Integer, CustomGroupColumn> groupIndexColumnMap=new HashMap<>();
        ArrayList<CustomGroup> customGroups=new ArrayList<>();
        CustomStringGroup group = new CustomStringGroup(groupName, values);
        customGroups.add(group);
        CustomGroupColumn customGroupColumn = CustomGroupColumn.create(customGroups, false,"others");
        groupIndexColumnMap.put(columnIndex,customGroupColumn);
        // The index array has dimensionSize entries; a columnIndex outside 0 to dimensionSize-1
        // leaves all of them 0.
        CustomGroupInfoImpl customGroupInfo = new CustomGroupInfoImpl(createColumnIndexes(columnIndex, dimensionSize), groupIndexColumnMap);
        this.builder.setCustomGroupInfo(customGroupInfo);
        return this;
    }

    // 1 marks the custom-grouped column, 0 every other dimension
    private int[] createColumnIndexes(int columnIndex, int dimensionSize){
        // Example: dimensionSize 3 and columnIndex 1 give [0, 1, 0].
        int[] ints=new int[dimensionSize];
        for (int j=0;j<dimensionSize;j++){
            ints[j]=CompareUtils.isEqual(columnIndex, j)?1:0;
        }
        return ints;
    }
}
