/*
 * Collects the parts of a query and turns them into a BaseCriteriaImpl through build. A builder
 * can start empty or be seeded from an existing BaseCriteria. Setters then replace a whole part
 * and add methods append one item, each returning the builder for chaining. List parts are kept in
 * ArrayLists owned by the builder, so later edits do not reach the source lists. Limit, entity,
 * custom group info and table name are held by reference. When no projections were given, build
 * derives them from the entity.
 */
package com.solberix.api.criterion;

import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.criterion.group.CustomGroupInfo;
import com.solberix.api.criterion.group.Group;
import com.solberix.api.criterion.limit.Limit;
import com.solberix.api.criterion.order.Order;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.impl.criterion.BaseCriteriaImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BaseCriteriaBuilder implements Serializable, Immutable {
    private List<Projection> projections;
    private List<Condition> conditions;
    private List<Condition> havingConditions;
    private List<Order> orders;
    private List<Group> groups;
    private Limit limit;
    private Entity entity;
    private CustomGroupInfo customGroupInfo;
    private String tableName;

    public BaseCriteriaBuilder() {
    }

    /**
     * Copies each list part into a new ArrayList. The copy is shallow, so the elements are shared.
     * A null list stays null instead of becoming empty, which matters for the projection fallback
     * in build.
     */
    public BaseCriteriaBuilder(BaseCriteria baseCriteria) {
        List<Projection> projections = baseCriteria.getProjections();
        if (projections != null) {
            this.projections = new ArrayList<Projection>();
            this.projections.addAll(projections);
        }

        List<Condition> condition = baseCriteria.getConditions();
        if (condition != null) {
            this.conditions = new ArrayList<Condition>();
            this.conditions.addAll(condition);
        }

        List<Condition> havingCondition = baseCriteria.getHavingConditions();
        if (havingCondition != null) {
            this.havingConditions = new ArrayList<Condition>();
            this.havingConditions.addAll(havingCondition);
        }

        // The limit is kept as the same object, unlike the list parts above.
        this.limit = baseCriteria.getLimit();

        List<Order> orders = baseCriteria.getOrders();
        if (orders != null) {
            this.orders = new ArrayList<Order>();
            this.orders.addAll(orders);
        }

        List<Group> groups = baseCriteria.getGroups();
        if (groups != null) {
            this.groups = new ArrayList<Group>();
            this.groups.addAll(groups);
        }
        this.tableName=baseCriteria.getTableName();
        this.entity=baseCriteria.getEntity();
        this.customGroupInfo=baseCriteria.getCustomGroupInfo();
    }

    /**
     * Returns the builder's own list, so changes made through it reach what build uses.
     */
    public List<Condition> getConditions() {
        return conditions;
    }

    /**
     * A non-null list is copied and null clears the part; the other list setters follow the same
     * rule.
     */
    public BaseCriteriaBuilder setConditions(List<Condition> conditionList) {
        if (Objects.nonNull(conditionList)) {
            this.conditions = new ArrayList<Condition>(conditionList);
        } else {
            this.conditions = null;
        }
        return this;
    }

    public BaseCriteriaBuilder setTableName(String tableName) {
        this.tableName = tableName;
        return this;
    }

    public List<Condition> getHavingConditions() {
        return havingConditions;
    }

    public BaseCriteriaBuilder setHavingConditions(List<Condition> havingConditionList) {
        if (Objects.nonNull(havingConditionList)) {
            this.havingConditions = new ArrayList<Condition>(havingConditionList);
        } else {
            this.havingConditions = null;
        }
        return this;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public BaseCriteriaBuilder setOrders(List<Order> orderList) {
        if (Objects.nonNull(orderList)) {
            this.orders = new ArrayList<Order>(orderList);
        } else
            this.orders = null;
        return this;
    }


    public Limit getLimit() {
        return limit;
    }

    public BaseCriteriaBuilder setLimit(Limit limit) {
        this.limit = limit;
        return this;
    }

    public Entity getEntity() {
        return entity;
    }

    public BaseCriteriaBuilder setEntity(Entity entity) {
        this.entity = entity;
        return this;
    }

    public CustomGroupInfo getCustomGroupInfo() {
        return customGroupInfo;
    }

    public BaseCriteriaBuilder setCustomGroupInfo(CustomGroupInfo customGroupInfo) {
        this.customGroupInfo = customGroupInfo;
        return this;
    }

    /**
     * The list is created before the null check. So addProjection(null) turns an unset projection
     * list into an empty one, and that stops build from deriving projections from the entity.
     */
    public BaseCriteriaBuilder addProjection(Projection projection) {
        if (projections == null) {
            this.projections = new ArrayList<Projection>();
        }
        if (Objects.nonNull(projection)) {
            this.projections.add(projection);
        }
        return this;
    }

    /**
     * Creates the list on first use and ignores a null condition, as addOrder and addGroup do.
     */
    public BaseCriteriaBuilder addCondition(Condition condition) {
        if (conditions == null) {
            this.conditions = new ArrayList<Condition>();
        }
        if (Objects.nonNull(condition)) {
            this.conditions.add(condition);
        }
        return this;
    }

    public BaseCriteriaBuilder addHavingCondition(Condition havingCondition) {
        if (havingConditions == null) {
            this.havingConditions = new ArrayList<Condition>();
        }
        this.havingConditions.add(havingCondition);
        return this;
    }

    public BaseCriteriaBuilder addOrder(Order order) {
        if (orders == null) {
            this.orders = new ArrayList<Order>();
        }
        if (Objects.nonNull(order)) {
            this.orders.add(order);
        }
        return this;
    }

    public BaseCriteriaBuilder addGroup(Group group) {
        if (groups == null) {
            this.groups = new ArrayList<Group>();
        }
        if (Objects.nonNull(group)) {
            this.groups.add(group);
        }
        return this;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public BaseCriteriaBuilder setGroups(List<Group> groupList) {
        if (Objects.nonNull(groupList)) {
            this.groups = new ArrayList<Group>(groupList);
        } else
            this.groups = null;
        return this;
    }

    public List<Projection> getProjections() {
        return projections;
    }

    public BaseCriteriaBuilder setProjections(List<Projection> projectionList) {
        if (Objects.nonNull(projectionList)) {
            this.projections = new ArrayList<Projection>(projectionList);
        } else
            this.projections = null;
        return this;
    }

    /**
     * Derives projections from the entity first, then passes every part to the implementation. The
     * table name is set afterwards because it is not among the constructor arguments.
     */
    public BaseCriteria build() {
        handleProjectionsNull();
        BaseCriteriaImpl result = new BaseCriteriaImpl(projections, conditions, havingConditions, orders, groups, limit, entity, customGroupInfo);
        result.setTableName(tableName);
        return result;
    }

    /**
     * Runs only when projections is null and an entity is set, and stores the derived list in the
     * builder, so a second build reuses it. Example: an entity with fields id (Int) and name
     * (String) yields two field projections, id then name, in the entity's field order. A null
     * field list leaves an empty projection list.
     */
    private void handleProjectionsNull() {
        if (projections == null && entity != null) {
            projections = new ArrayList<Projection>();
            List<Field> fields = entity.getFields();
            if (fields != null) {
                for (Field field : fields) {
                    projections.add(BaseProjections.field(field.getName(), field.getType()));
                }
            }
        }
    }
}
